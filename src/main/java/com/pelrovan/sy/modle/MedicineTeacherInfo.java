/*
 * An empty class with no fields or methods, and it is not Serializable.
 */
package com.pelrovan.sy.modle;

public class MedicineTeacherInfo {
}

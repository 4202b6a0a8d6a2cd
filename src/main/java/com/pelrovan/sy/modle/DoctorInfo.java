/*
 * Public-field physician record: id, name, type, logo path, focus areas, estimationScale and
 * creation time as text.
 */
package com.pelrovan.sy.modle;

/**
 * description:医生信息
 */
public class DoctorInfo {

    public int type;
    public String focusAreas;
    public String createTime;
    public float estimationScale;
    public String logoPath;
    public int physicianId;
    public String physicianName;
}

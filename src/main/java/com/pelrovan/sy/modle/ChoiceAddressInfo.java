package com.pelrovan.sy.modle;

/**
 * description:选择地址信息
 */
public class ChoiceAddressInfo {
}

package com.pelrovan.sy.modle;

/**
 * Public fields with no accessors. detailId and commodityId are int here but long elsewhere.
 */
public class RecommendInfo {

    /**
     * detailId : 782
     * commodityId : 204
     * commodityName : 重酒石酸间羟胺注射液*甲磺酸酚妥拉明注射液
     * brandName : 泰诺麦
     * goCount : 0
     * useInstruction : 临用前加10~100ml葡萄糖注射液（500~1000ml）中缓慢滴入或注入。
     * commoditySign : 8AA711A1AA971E18
     * productPrice : 45
     * supplyPrice : 24.11
     * suggestPrice : 44.14
     */

    public int detailId;
    public int commodityId;
    public String commodityName;
    public String brandName;
    public int goCount;
    public String mainPicture;
    public String useInstruction;
    public String commoditySign;
    public double productPrice;
    public double supplyPrice;
    public double suggestPrice;
}

/*
 * Holds one person's health profile as plain mutable state. It carries name, birthday and card
 * number strings, two URL strings and an anaphylaxis text, with sex as an int code and height and
 * weight as doubles. It also holds a list of CasePrescriptionsBean entries, each pairing an id, a
 * URL and a creation time. Setters overwrite fields without validation, getters return them as
 * stored, and the list is shared by reference with whoever set it.
 */
package com.pelrovan.sy.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID. Serializing it also writes each
 * CasePrescriptionsBean in the list, so that nested class must be Serializable as well.
 */
public class HealthyInfo implements Serializable {

    /**
     * healtInfoId : 2312312
     * name
     * idCardUrlA : http://resource
     * idCardUrlB : http://resource
     * anaphylaxis : 海鲜过敏
     * casePrescriptions : [{"casePrescriptionId":1233212,"casePrescriptionUrl":"http://resource"},{"casePrescriptionId":1233212,"casePrescriptionUrl":"http://resource"}]
     * birthday
     * idCard
     * sex :  1 男  2女
     * height : 180
     * medicalInsuranceCardCode
     * weight : 72kg
     */

    private String healtInfoId;
    private String name;
    private String idCardUrlA;
    private String idCardUrlB;
    private String anaphylaxis;
    private String idCard;
    private String birthday;
    private String medicalInsuranceCardCode;
    /**
     * An int that defaults to 0 when never set, a value outside both listed codes.
     */
    private int sex;//1男  2女
    /**
     * height and weight are bare doubles, and no unit is stored with either number.
     */
    private double height;
    private double weight;
    /**
     * Null until setCasePrescriptions is called. Entries keep the order given and duplicates are
     * not removed.
     */
    private List<CasePrescriptionsBean> casePrescriptions;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getMedicalInsuranceCardCode() {
        return medicalInsuranceCardCode;
    }

    public void setMedicalInsuranceCardCode(String medicalInsuranceCardCode) {
        this.medicalInsuranceCardCode = medicalInsuranceCardCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The id is kept as a String though the sample value is numeric, so it compares as text:
     * 2312312 is held as those seven characters.
     */
    public String getHealtInfoId() {
        return healtInfoId;
    }

    public void setHealtInfoId(String healtInfoId) {
        this.healtInfoId = healtInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardUrlA() {
        return idCardUrlA;
    }

    public void setIdCardUrlA(String idCardUrlA) {
        this.idCardUrlA = idCardUrlA;
    }

    public String getIdCardUrlB() {
        return idCardUrlB;
    }

    public void setIdCardUrlB(String idCardUrlB) {
        this.idCardUrlB = idCardUrlB;
    }

    public String getAnaphylaxis() {
        return anaphylaxis;
    }

    public void setAnaphylaxis(String anaphylaxis) {
        this.anaphylaxis = anaphylaxis;
    }

    public List<CasePrescriptionsBean> getCasePrescriptions() {
        return casePrescriptions;
    }

    public void setCasePrescriptions(List<CasePrescriptionsBean> casePrescriptions) {
        this.casePrescriptions = casePrescriptions;
    }

    public static class CasePrescriptionsBean implements Serializable {
        /**
         * casePrescriptionId : 1233212
         * casePrescriptionUrl : http://resource
         */

        private String createTime;
        private int casePrescriptionId;
        private String casePrescriptionUrl;

        /**
         * createTime is not among the sample keys above and is held as an unparsed String.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * casePrescriptionId is an int, while the outer healtInfoId is a String.
         */
        public int getCasePrescriptionId() {
            return casePrescriptionId;
        }

        public void setCasePrescriptionId(int casePrescriptionId) {
            this.casePrescriptionId = casePrescriptionId;
        }

        public String getCasePrescriptionUrl() {
            return casePrescriptionUrl;
        }

        public void setCasePrescriptionUrl(String casePrescriptionUrl) {
            this.casePrescriptionUrl = casePrescriptionUrl;
        }
    }
}

/*
 * Models a reply holding a numeric status and one InfoBean with account details: login name, bank
 * card binding, identity card images, company certification data, points and several money totals.
 * The class only stores values through getters and setters; nothing here computes or checks them.
 * Most fields are boxed, so a value never set stays null, and the getters that return a primitive
 * int unbox it.
 */
package com.eltalin.yvliao.bean;

public class UploadImageBean {

    /**
     * Integer rather than int, so a missing status reads as null instead of 0; callers must check
     * for null before comparing it.
     */
    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Account details for one user. Underscore names such as bank_name are kept as they are in
     * both the field and accessor names.
     */
    public static class InfoBean {

        private String username;
        /**
         * Read through getTotalApplyAmount, which returns int, so this must be set before reading,
         * or unboxing throws NullPointerException.
         */
        private Integer totalApplyAmount;
        private String bank_name;
        private Long createTim;
        private Integer integral;
        private Integer accountType;
        /**
         * Same rule as totalApplyAmount: getAccountAmount returns int and throws
         * NullPointerException when this is null.
         */
        private Integer accountAmount;
        private Integer noAccountAmount;
        private Long id;
        private Integer delFlag;
        private Integer accountCheckStatus;//账户审核状态
        private String comName;//认证的企业名称
        private String comLegalPerson;//认证的法人姓名


        private String bank_real_name;//绑定银行卡的实名认证

        private String idcard_01;//身份证图片
        /**
         * Second image, paired with idcard_01; both are plain strings, and nothing here checks
         * their form.
         */
        private String idcard_02;
        private String bank_card;//银行卡号
        private String bank_phone;
        private String comRegNo;
        private String sysCustomer;
        private String comBusinessUrl;
        private Integer totalAccountAmount;//累计申请金额
        private Integer subTotalAccountAmount;//累计提现中的金额
        private Integer sub2TotalAccountAmount;//累计已提现金额
        private Integer totalIntegral;//累计积分
        /**
         * The only Double among the amounts, so it can carry a fractional part while the Integer
         * totals cannot.
         */
        private Double applyCash;//总返现金额

        public Double getApplyCash() {
            return applyCash;
        }

        /**
         * Takes a primitive double, so once a value is set this setter can never put null back.
         */
        public void setApplyCash(double applyCash) {
            this.applyCash = applyCash;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        /**
         * Returns the boxed value, so a caller receives null rather than an exception when the
         * field was never set.
         */
        public Integer getNoAccountAmount() {
            return noAccountAmount;
        }

        public void setNoAccountAmount(Integer noAccountAmount) {
            this.noAccountAmount = noAccountAmount;
        }

        public Integer getTotalAccountAmount() {
            return totalAccountAmount;
        }

        public void setTotalAccountAmount(Integer totalAccountAmount) {
            this.totalAccountAmount = totalAccountAmount;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * totalAccountAmount, subTotalAccountAmount and sub2TotalAccountAmount are stored apart;
         * nothing here sums them or keeps them in step.
         */
        public Integer getSub2TotalAccountAmount() {
            return sub2TotalAccountAmount;
        }

        public void setSub2TotalAccountAmount(Integer sub2TotalAccountAmount) {
            this.sub2TotalAccountAmount = sub2TotalAccountAmount;
        }

        public Integer getSubTotalAccountAmount() {
            return subTotalAccountAmount;
        }

        public void setSubTotalAccountAmount(Integer subTotalAccountAmount) {
            this.subTotalAccountAmount = subTotalAccountAmount;
        }

        public String getBank_phone() {
            return bank_phone;
        }

        public void setBank_phone(String bank_phone) {
            this.bank_phone = bank_phone;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(Long createTim) {
            this.createTim = createTim;
        }

        public Integer getIntegral() {
            return integral;
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getIdcard_02() {
            return idcard_02;
        }

        public void setIdcard_02(String idcard_02) {
            this.idcard_02 = idcard_02;
        }

        public String getIdcard_01() {
            return idcard_01;
        }

        public void setIdcard_01(String idcard_01) {
            this.idcard_01 = idcard_01;
        }

        public Integer getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(Integer totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public Integer getAccountType() {
            return accountType;
        }

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }

        public String getComBusinessUrl() {
            return comBusinessUrl;
        }

        public void setComBusinessUrl(String comBusinessUrl) {
            this.comBusinessUrl = comBusinessUrl;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        /**
         * Unboxes totalApplyAmount; a null field throws NullPointerException instead of returning
         * 0.
         */
        public int getTotalApplyAmount() {
            return totalApplyAmount;
        }

        /**
         * The int argument is boxed, so after this call the getter above can no longer throw.
         */
        public void setTotalApplyAmount(int totalApplyAmount) {
            this.totalApplyAmount = totalApplyAmount;
        }

        public String getComRegNo() {
            return comRegNo;
        }

        public void setComRegNo(String comRegNo) {
            this.comRegNo = comRegNo;
        }

        /**
         * Returns int, so call this only when accountCheckStatus has been set; a null field throws
         * NullPointerException.
         */
        public int getAccountCheckStatus() {
            return accountCheckStatus;
        }

        public void setAccountCheckStatus(int accountCheckStatus) {
            this.accountCheckStatus = accountCheckStatus;
        }


        public String getBank_real_name() {
            return bank_real_name;
        }

        public void setBank_real_name(String bank_real_name) {
            this.bank_real_name = bank_real_name;
        }

        public String getComLegalPerson() {
            return comLegalPerson;
        }

        public void setComLegalPerson(String comLegalPerson) {
            this.comLegalPerson = comLegalPerson;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        /**
         * Unlike getNoAccountAmount, which returns the Integer as is and may give null, this
         * returns int and throws when the field is null.
         */
        public int getAccountAmount() {
            return accountAmount;
        }

        public void setAccountAmount(int accountAmount) {
            this.accountAmount = accountAmount;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

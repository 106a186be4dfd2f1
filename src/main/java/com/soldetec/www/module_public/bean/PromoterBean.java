/*
 * Models a promoter record and its audit state, with @SerializedName keys that let Gson map JSON
 * onto the fields and Parcelable support so it can be passed between Android components. The
 * Parcel constructor and writeToParcel copy all fifteen fields in one fixed order, and CREATOR
 * rebuilds instances through that constructor. Numeric fields are Integer wrappers, so a key
 * missing from the JSON or a null in the parcel stays null instead of becoming 0.
 */
package com.soldetec.www.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromoterBean implements Parcelable {

    /**
     * The annotation string, not the field name, is the JSON key Gson matches, so renaming a Java
     * field leaves parsing unchanged while editing the string changes which key is read.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("grade")
    private Integer grade;
    @SerializedName("deneralize_name")
    private String deneralizeName;
    @SerializedName("deneralize_id")
    private Integer deneralizeId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("deleted_at")
    private Integer deletedAt;
    @SerializedName("states")
    private Integer states;
    @SerializedName("yibao_number")
    private String yibaoNumber;
    @SerializedName("auth_id")
    private Integer authId;
    @SerializedName("apply_at")
    private Integer applyAt;
    @SerializedName("audit_at")
    private Integer auditAt;
    @SerializedName("audit_status")
    private Integer auditStatus;
    @SerializedName("audit_remark")
    private String auditRemark;
    /**
     * Without an annotation, Gson matches this field by its own name, protocol, so renaming it
     * changes the JSON key it reads.
     */
    private String protocol;


    /**
     * Reads in exactly the order writeToParcel writes, Integers through readValue and Strings
     * through readString, because a Parcel carries no field names and inserting or reordering a
     * field on one side only shifts every later value.
     */
    protected PromoterBean(Parcel in) {
        // readValue gives back each Integer field as written, null included.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        grade = (Integer) in.readValue(Integer.class.getClassLoader());
        deneralizeName = in.readString();
        deneralizeId = (Integer) in.readValue(Integer.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
        // deletedAt, like applyAt and auditAt, is an Integer while createdAt and updatedAt are
        // Strings, so each travels through the parcel with the read call matching its type.
        deletedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        states = (Integer) in.readValue(Integer.class.getClassLoader());
        yibaoNumber = in.readString();
        authId = (Integer) in.readValue(Integer.class.getClassLoader());
        applyAt = (Integer) in.readValue(Integer.class.getClassLoader());
        auditAt = (Integer) in.readValue(Integer.class.getClassLoader());
        auditStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        auditRemark = in.readString();
        protocol = in.readString();
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position, since
     * the two sides are matched only by order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and writeString both keep null, so any field may be null.
        dest.writeValue(this.id);
        dest.writeValue(this.grade);
        dest.writeString(this.deneralizeName);
        dest.writeValue(this.deneralizeId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeValue(this.deletedAt);
        dest.writeValue(this.states);
        dest.writeString(this.yibaoNumber);
        dest.writeValue(this.authId);
        dest.writeValue(this.applyAt);
        dest.writeValue(this.auditAt);
        dest.writeValue(this.auditStatus);
        dest.writeString(this.auditRemark);
        dest.writeString(this.protocol);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class;
     * createFromParcel delegates to the Parcel constructor and newArray builds a typed array of
     * the given size.
     */
    public static final Creator<PromoterBean> CREATOR = new Creator<PromoterBean>() {
        @Override
        public PromoterBean createFromParcel(Parcel in) {
            return new PromoterBean(in);
        }

        @Override
        public PromoterBean[] newArray(int size) {
            return new PromoterBean[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getDeneralizeName() {
        return deneralizeName;
    }

    public void setDeneralizeName(String deneralizeName) {
        this.deneralizeName = deneralizeName;
    }

    public Integer getDeneralizeId() {
        return deneralizeId;
    }

    public void setDeneralizeId(Integer deneralizeId) {
        this.deneralizeId = deneralizeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Integer getStates() {
        return states;
    }

    public void setStates(Integer states) {
        this.states = states;
    }

    public String getYibaoNumber() {
        return yibaoNumber;
    }

    public void setYibaoNumber(String yibaoNumber) {
        this.yibaoNumber = yibaoNumber;
    }

    public Integer getAuthId() {
        return authId;
    }

    public void setAuthId(Integer authId) {
        this.authId = authId;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Integer getApplyAt() {
        return applyAt;
    }

    public void setApplyAt(Integer applyAt) {
        this.applyAt = applyAt;
    }

    public Integer getAuditAt() {
        return auditAt;
    }

    public void setAuditAt(Integer auditAt) {
        this.auditAt = auditAt;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Lists every field except protocol.
     */
    @Override
    public String toString() {
        return "PromoterBean{" +
                "id=" + id +
                ", grade=" + grade +
                ", deneralizeName='" + deneralizeName + '\'' +
                ", deneralizeId=" + deneralizeId +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt=" + deletedAt +
                ", states=" + states +
                ", yibaoNumber='" + yibaoNumber + '\'' +
                ", authId=" + authId +
                ", auditStatus=" + auditStatus +
                ", applyAt=" + applyAt +
                ", auditAt=" + auditAt +
                ", auditRemark='" + auditRemark + '\'' +
                '}';
    }
}

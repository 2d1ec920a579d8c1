/*
 * Serializable description of a building: its id and name, a team type, the user and name it is
 * linked to, created and updated times, eight boolean feature flags and a list of
 * BuildingMemberDetail members. The constructor fills sixteen of the eighteen fields;
 * inspectorNameText and canHandleLocally are set only through their setters. Every field has both
 * a getter and a setter, so any value can be changed after construction.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable without a declared serialVersionUID means Java computes one from the
 * class's shape, so adding, removing or retyping a field makes bytes written under the earlier
 * shape fail to deserialize.
 */
public class BuildingDetail implements Serializable {

    private String buildingId;
    private String buildingName;
    private int teamType;
    private long createdTime;
    private long updatedTime;
    private String userId;
    private String name;
    /**
     * Not a constructor parameter, so it is null after construction until setInspectorNameText is
     * called.
     */
    private String inspectorNameText;
    private boolean photos;
    private boolean categories;
    private boolean quantity_dimens;
    private boolean notes_comments;
    private boolean insurance_claim;
    private boolean damage_severity;
    private boolean price_schedule;
    private boolean maintenance_planning;
    /**
     * Also left out of the constructor; it is false after construction until
     * setCanHandleLocally(true) is called.
     */
    private boolean canHandleLocally;

    /**
     * Serializing a BuildingDetail also serializes this list and its members, so the list and each
     * BuildingMemberDetail in it must be Serializable at that time, or writing fails with
     * NotSerializableException.
     */
    private List<BuildingMemberDetail> membersList;

    /**
     * Parameter order differs from field order: userId and name come before createdTime and
     * updatedTime. The eight booleans follow in the order photos, categories, quantity_dimens,
     * notes_comments, insurance_claim, damage_severity, price_schedule, maintenance_planning.
     * Because they all share one type, swapping two of them compiles and stores each flag in the
     * wrong field.
     */
    public BuildingDetail(String buildingId, String buildingName, int teamType, String userId, String name, long createdTime, long updatedTime, boolean photos, boolean categories, boolean quantity_dimens, boolean notes_comments, boolean insurance_claim, boolean damage_severity, boolean price_schedule, boolean maintenance_planning, List<BuildingMemberDetail> membersList) {
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.teamType = teamType;
        this.userId = userId;
        this.name = name;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.photos = photos;
        this.categories = categories;
        this.quantity_dimens = quantity_dimens;
        this.notes_comments = notes_comments;
        this.insurance_claim = insurance_claim;
        this.damage_severity = damage_severity;
        this.price_schedule = price_schedule;
        this.maintenance_planning = maintenance_planning;
        // Stores the caller's list reference as is, so later changes to that list are visible
        // through getMembersList.
        this.membersList = membersList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BuildingMemberDetail> getMembersList() {
        return membersList;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getTeamType() {
        return teamType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getInspectorNameText() {
        return inspectorNameText;
    }

    public void setInspectorNameText(String inspectorNameText) {
        this.inspectorNameText = inspectorNameText;
    }

    public boolean isCanHandleLocally() {
        return canHandleLocally;
    }

    public void setCanHandleLocally(boolean canHandleLocally) {
        this.canHandleLocally = canHandleLocally;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public boolean isPhotos() {
        return photos;
    }

    public void setPhotos(boolean photos) {
        this.photos = photos;
    }

    public boolean isCategories() {
        return categories;
    }

    public void setCategories(boolean categories) {
        this.categories = categories;
    }

    public boolean isQuantity_dimens() {
        return quantity_dimens;
    }

    public void setQuantity_dimens(boolean quantity_dimens) {
        this.quantity_dimens = quantity_dimens;
    }

    public boolean isNotes_comments() {
        return notes_comments;
    }

    public void setNotes_comments(boolean notes_comments) {
        this.notes_comments = notes_comments;
    }

    public boolean isInsurance_claim() {
        return insurance_claim;
    }

    public void setInsurance_claim(boolean insurance_claim) {
        this.insurance_claim = insurance_claim;
    }

    public boolean isDamage_severity() {
        return damage_severity;
    }

    public void setDamage_severity(boolean damage_severity) {
        this.damage_severity = damage_severity;
    }

    public boolean isPrice_schedule() {
        return price_schedule;
    }

    public void setPrice_schedule(boolean price_schedule) {
        this.price_schedule = price_schedule;
    }

    public boolean isMaintenance_planning() {
        return maintenance_planning;
    }

    public void setMaintenance_planning(boolean maintenance_planning) {
        this.maintenance_planning = maintenance_planning;
    }

    public void setMembersList(List<BuildingMemberDetail> membersList) {
        this.membersList = membersList;
    }
}

package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

/**
 * One member of a building team. Serializable because it is the element type of
 * BuildingDetail's member list, which is passed whole between screens.
 */
public class BuildingMemberDetail implements Serializable {

    private String memberId;
    private String buildingId;
    private String userId;
    private String name;
    private String memberType;
    /**
     * Selection state in the import dialog only; not a constructor argument, so it starts false.
     */
    private boolean checked;

    /**
     * Stores every argument as given, with no checks, so a null argument comes back null from its
     * getter.
     */
    public BuildingMemberDetail(String memberId, String buildingId, String userId, String name, String memberType) {
        this.memberId = memberId;
        this.buildingId = buildingId;
        this.userId = userId;
        this.name = name;
        this.memberType = memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMemberType() {
        return memberType;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The flag is an ordinary serialized field, so a copy passed to another screen keeps the
     * selection.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

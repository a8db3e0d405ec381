/*
 * Holds one organization's data: identity and text fields, feature flags, counts, address,
 * location and naming terms, type, roles, an id hierarchy, a billing plan and a unit system.
 * isRootOrg, canSwitchToUpperLevel and findRole read the hierarchy and roles arrays, and
 * isAutomationEnabled combines three flags. Copies go through the static clone, which picks the
 * PartnerOrganization copy constructor for that subclass and the Organization copy constructor
 * otherwise. writeToParcel and the Parcel constructor must stay in lockstep, since each field is
 * read back in the order it was written.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.core.billing.Plan;
import com.zenbefen.android.model.core.enums.UnitSystem;
import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;
import app.util.ArrayHelpers;

public class Organization implements Parcelable {

    private int id;
    private String name;
    private String description;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean canCreateOrgs;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isActive;

    //Automation flags
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean areAutomationActionsEnabled;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean areAutomationConditionsEnabled;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean hasAutomations;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean hasProductWithContentEvent;

    private String tz;
    private String logoUrl;

    private OrgAddress address;
    private LocationTerm locationTerm;
    private IndividualOrgName individualOrgName;

    /**
     * BUSINESS is the default for the no-argument constructor. The two-argument constructor
     * replaces it, and the Parcel constructor can replace it with null when -1 was written.
     */
    private OrganizationType type = OrganizationType.BUSINESS;

    /**
     * These start as empty arrays instead of null, so findRole and the hierarchy checks work on a
     * freshly constructed object.
     */
    private Role[] roles = new Role[0];
    private int[] hierarchy = new int[0];

    private int deviceCount;
    private int userCount;
    private int childrenCount;

    private String phoneNumber;

    //Billing
    private Plan plan;

    //Settings
    private UnitSystem unitSystem;

    public Organization() {
    }

    public Organization(String name, OrganizationType type) {
        this.name = name;
        this.type = type;
    }

    //public properties

    public boolean areAutomationActionsEnabled() {
        return areAutomationActionsEnabled;
    }

    public boolean areAutomationConditionsEnabled() {
        return areAutomationConditionsEnabled;
    }

    /**
     * True only when hierarchy has at least one entry and its first id differs from the account's
     * org id. Example: hierarchy {5, 12} with account org id 5 gives false, and with org id 7
     * gives true. A null or empty hierarchy gives false without touching account, but a null
     * account with a non-empty hierarchy throws NullPointerException.
     */
    public boolean canSwitchToUpperLevel(Account account) {
        return hierarchy != null
                && (hierarchy.length != 0 && hierarchy[0] != account.getOrgId());
    }

    /**
     * Overrides Object.clone without calling super, so Cloneable is not required; it delegates to
     * the static clone to keep the subclass dispatch in one place.
     */
    @Override
    public Organization clone() {
        return clone(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares id, name, description, tz, phone number, address and unit system; flags, counts,
     * roles, hierarchy, plan and type are ignored. OrgAddress defines no equals, so addresses
     * match only by reference or when both are null. The getClass check means an Organization
     * never equals a PartnerOrganization.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Organization that = (Organization) o;

        return id == that.id
                && Objects.equals(name, that.name)
                && Objects.equals(description, that.description)
                && Objects.equals(tz, that.tz)
                && Objects.equals(phoneNumber, that.phoneNumber)
                && Objects.equals(address, that.address)
                && Objects.equals(unitSystem, that.unitSystem);
    }

    /**
     * Linear scan that returns the first role with the given id, or null when none matches.
     */
    public Role findRole(int id) {
        for (Role role : roles) {
            if (role.getId() == id) {
                return role;
            }
        }
        return null;
    }

    public OrgAddress getAddress() {
        return address;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public String getDescription() {
        return description;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this
     * organization.
     */
    public int[] getHierarchy() {
        return hierarchy;
    }

    public int getId() {
        return id;
    }

    public IndividualOrgName getIndividualOrgName() {
        return individualOrgName;
    }

    public LocationTerm getLocationTerm() {
        return locationTerm;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Plan getPlan() {
        return plan;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public Role[] getRoles() {
        return roles;
    }

    public OrganizationType getType() {
        return type;
    }

    public String getTz() {
        return tz;
    }

    public UnitSystem getUnitSystem() {
        return unitSystem;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean hasProductWithContentEvent() {
        return hasProductWithContentEvent;
    }

    /**
     * Uses id only, which stays consistent with equals because equal objects always share an id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * True if either automation switch or hasAutomations is set.
     */
    public boolean isAutomationEnabled() {
        return areAutomationActionsEnabled || areAutomationConditionsEnabled || hasAutomations;
    }

    public boolean isCanCreateOrgs() {
        return canCreateOrgs;
    }

    /**
     * Only a hierarchy of exactly one id counts as root; null, empty or longer hierarchies do not.
     */
    public boolean isRootOrg() {
        return hierarchy != null && hierarchy.length == 1;
    }

    public void setAddress(OrgAddress address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setUnitSystem(UnitSystem unitSystem) {
        this.unitSystem = unitSystem;
    }

    @Override
    public String toString() {
        return "Organization{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", canCreateOrgs=" + canCreateOrgs +
                ", isActive=" + isActive +
                ", tzName='" + tz + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", unitSystem='" + unitSystem + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.phoneNumber);

        // Parcel.writeBoolean exists only from API 29 (Q), so older releases store each flag as a
        // byte 1 or 0. The reader makes the same SDK check, so both sides agree on one device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.canCreateOrgs);
            dest.writeBoolean(this.isActive);
            dest.writeBoolean(this.areAutomationActionsEnabled);
            dest.writeBoolean(this.areAutomationConditionsEnabled);
            dest.writeBoolean(this.hasAutomations);
            dest.writeBoolean(this.hasProductWithContentEvent);
        } else {
            dest.writeByte(this.canCreateOrgs ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
            dest.writeByte(this.areAutomationActionsEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.areAutomationConditionsEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasAutomations ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasProductWithContentEvent ? (byte) 1 : (byte) 0);
        }

        dest.writeString(this.tz);
        dest.writeString(this.logoUrl);
        // writeParcelable also encodes null, and readParcelable then returns null, so a missing
        // address or plan round-trips as null.
        dest.writeParcelable(this.address, flags);
        // Enums travel as their ordinal, with -1 for null. The reader indexes values(), so
        // reordering constants changes which value an ordinal decodes to.
        dest.writeInt(this.locationTerm == null ? -1 : this.locationTerm.ordinal());
        dest.writeInt(this.individualOrgName == null ? -1 : this.individualOrgName.ordinal());
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // Must be matched by createTypedArray with Role.CREATOR on the read side.
        dest.writeTypedArray(this.roles, flags);
        dest.writeIntArray(this.hierarchy);
        dest.writeInt(this.deviceCount);
        dest.writeInt(this.userCount);
        dest.writeInt(this.childrenCount);
        dest.writeParcelable(this.plan, flags);
        dest.writeInt(this.unitSystem != null ? this.unitSystem.ordinal() : -1);
    }

    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel in) {
            return new Organization(in);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };

    protected Organization(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.phoneNumber = in.readString();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.canCreateOrgs = in.readBoolean();
            this.isActive = in.readBoolean();
            this.areAutomationActionsEnabled = in.readBoolean();
            this.areAutomationConditionsEnabled = in.readBoolean();
            this.hasAutomations = in.readBoolean();
            this.hasProductWithContentEvent = in.readBoolean();
        } else {
            this.canCreateOrgs = in.readByte() != 0;
            this.isActive = in.readByte() != 0;
            this.areAutomationActionsEnabled = in.readByte() != 0;
            this.areAutomationConditionsEnabled = in.readByte() != 0;
            this.hasAutomations = in.readByte() != 0;
            this.hasProductWithContentEvent = in.readByte() != 0;
        }

        this.tz = in.readString();
        this.logoUrl = in.readString();
        // The class loader lets readParcelable resolve the OrgAddress class name written with the
        // object.
        this.address = in.readParcelable(OrgAddress.class.getClassLoader());
        int tmpLocationTerm = in.readInt();
        this.locationTerm = tmpLocationTerm == -1 ? null : LocationTerm.values()[tmpLocationTerm];
        int tmpIndividualOrgName = in.readInt();
        this.individualOrgName = tmpIndividualOrgName == -1 ? null : IndividualOrgName.values()[tmpIndividualOrgName];
        int tmp = in.readInt();
        // Unlike the no-argument constructor, this can leave type null.
        this.type = tmp == -1 ? null : OrganizationType.values()[tmp];
        this.roles = in.createTypedArray(Role.CREATOR);
        this.hierarchy = in.createIntArray();
        this.deviceCount = in.readInt();
        this.userCount = in.readInt();
        this.childrenCount = in.readInt();
        this.plan = in.readParcelable(Plan.class.getClassLoader());
        int tmpUnitSystem = in.readInt();
        this.unitSystem = tmpUnitSystem == -1 ? null : UnitSystem.values()[tmpUnitSystem];
    }

    /**
     * A PartnerOrganization goes through its own copy constructor so the copy keeps the subclass
     * type. The instanceof check must come first, because new Organization(...) always yields the
     * base class.
     */
    public static Organization clone(Organization organization) {
        if (organization instanceof PartnerOrganization) {
            return new PartnerOrganization((PartnerOrganization) organization);
        }
        return new Organization(organization);
    }

    /**
     * Arrays, the address and the plan are copied, so editing the clone's hierarchy does not
     * change the source; roles go through ArrayHelpers.copyArray.
     */
    public Organization(Organization organization) {
        this.id = organization.id;
        this.name = organization.name;
        this.description = organization.description;
        this.canCreateOrgs = organization.canCreateOrgs;
        this.isActive = organization.isActive;
        this.areAutomationActionsEnabled = organization.areAutomationActionsEnabled;
        this.areAutomationConditionsEnabled = organization.areAutomationConditionsEnabled;
        this.hasAutomations = organization.hasAutomations;
        this.hasProductWithContentEvent = organization.hasProductWithContentEvent;
        this.tz = organization.tz;
        this.logoUrl = organization.logoUrl;

        this.locationTerm = organization.locationTerm;
        this.individualOrgName = organization.individualOrgName;
        // Enum constants are shared singletons, so assigning them copies nothing.
        this.type = organization.type;
        this.roles = ArrayHelpers.copyArray(organization.roles);
        this.hierarchy = ArrayHelpers.copy(organization.hierarchy);
        this.deviceCount = organization.deviceCount;
        this.userCount = organization.userCount;
        this.childrenCount = organization.childrenCount;

        this.address = organization.address == null ? null : new OrgAddress(organization.address);
        this.phoneNumber = organization.phoneNumber;

        this.plan = organization.plan != null ? new Plan(organization.plan) : null;
        this.unitSystem = organization.unitSystem;
    }

}

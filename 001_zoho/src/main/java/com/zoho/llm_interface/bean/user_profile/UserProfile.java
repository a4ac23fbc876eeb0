/*
 * Models a user role for an app (name, description, and whether it is a portal user), and converts
 * lists of roles between JSON, plain-text summaries and an indented DS text. Roles are read either
 * from external_users/internal_users arrays by fromJson or from title/description/isPortalUser
 * objects by fromJSON, which drops some built-in titles. getUserProfileDS is the top of the DS
 * path: for each role, toDS appends the paired PermissionSet blocks and then every Page from the
 * pages field. The static helpers split roles by isPortalUser into internal and external groups,
 * keeping input order.
 */
package com.zoho.llm_interface.bean.user_profile;

import com.zoho.llm_interface.bean.Page;
import com.zoho.llm_interface.response_parser.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile {
    String profileName;
    String profileDescription;
    boolean isPortalUser;
    List<Page> pages;
    /**
     * Filled by addPermissionSet; toDS renders the permission list passed to it as an argument
     * rather than this one.
     */
    List<PermissionSet> permissionSets = new ArrayList<>();
    public UserProfile(String profileName, String profileDescription, boolean isPortalUser) {
        this.profileName = profileName;
        this.profileDescription = profileDescription;
        this.isPortalUser = isPortalUser;
    }

    public UserProfile(String profileName, String profileDescription, boolean isPortalUser, List<Page> pages) {
        this.profileName = profileName;
        this.profileDescription = profileDescription;
        this.isPortalUser = isPortalUser;
        this.pages = pages;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileDescription() {
        return profileDescription;
    }

    public boolean isPortalUser() {
        return isPortalUser;
    }

    public void addPermissionSet(PermissionSet permissionSet) {
        permissionSets.add(permissionSet);
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    /**
     * Appends one profile per array element, reading the required keys "type" and "description"
     * (getString throws JSONException if either is missing). Every profile built in one call
     * shares the same pages list reference.
     */
    private static void processUserArray(JSONArray userArray, boolean isPortalUser, List<UserProfile> userProfiles, List<Page> pages) {
        for (int i = 0; i < userArray.length(); i++) {
            JSONObject userJson = userArray.getJSONObject(i);
            String profileName = userJson.getString("type");
            String profileDescription = userJson.getString("description");
            if(pages != null){
                userProfiles.add(new UserProfile(profileName, profileDescription, isPortalUser, pages));
            }
            else {
                userProfiles.add(new UserProfile(profileName, profileDescription, isPortalUser));
            }
        }
    }

    /**
     * Both arrays are required, since getJSONArray throws when a key is absent. External users are
     * added first, so all portal profiles precede the internal ones in the result, and pages stays
     * null.
     */
    public static List<UserProfile> fromJson(JSONObject jsonObject) {
        List<UserProfile> userProfiles = new ArrayList<>();
        processUserArray(jsonObject.getJSONArray("external_users"), true, userProfiles, null);
        processUserArray(jsonObject.getJSONArray("internal_users"), false, userProfiles, null);
        return userProfiles;
    }

    /**
     * Same as the other fromJson, but each profile gets the given pages list, which getPageDS and
     * toDS need.
     */
    public static List<UserProfile> fromJson(JSONObject jsonObject, List<Page> pages) {
        List<UserProfile> userProfiles = new ArrayList<>();
        processUserArray(jsonObject.getJSONArray("external_users"), true, userProfiles, pages);
        processUserArray(jsonObject.getJSONArray("internal_users"), false, userProfiles, pages);
        return userProfiles;
    }

    /**
     * Instance method that ignores its receiver and serializes the given list, one toJSON object
     * per profile in list order.
     */
    public JSONArray toJSON(List<UserProfile> userProfiles) {
        JSONArray jsonArray = new JSONArray();
        for (UserProfile userProfile : userProfiles) {
            jsonArray.put(userProfile.toJSON());
        }
        return jsonArray;
    }

    /**
     * Each profile is prefixed with a newline, so an empty list yields "" and a non-empty one
     * starts with a blank line.
     */
    public static String toString(List<UserProfile> userProfiles) {
        String userProfileDescription = "";
        for (UserProfile userProfile : userProfiles) {
            userProfileDescription += "\n" + userProfile.toString();
        }
        return userProfileDescription;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", UserProfile.class.getSimpleName() + "[", "]")
                .add("profileName='" + profileName + "'")
                .add("profileDescription='" + profileDescription + "'")
                .add("isPortalUser=" + isPortalUser)
                .toString();
    }

    /**
     * Output keys are internalUsers and externalUsers, unlike the external_users/internal_users
     * keys that fromJson reads. Only names are kept.
     */
    public static JSONObject getUserProfileRoles(List<UserProfile> userProfiles) {
        JSONObject userProfileRoles = new JSONObject();
        JSONArray internalUsers = new JSONArray();
        JSONArray externalUsers = new JSONArray();
        for (UserProfile userProfile : userProfiles) {
            if(userProfile.isPortalUser) {
                externalUsers.put(userProfile.profileName);
            } else {
                internalUsers.put(userProfile.profileName);
            }
        }
        userProfileRoles.put("internalUsers", internalUsers);
        userProfileRoles.put("externalUsers", externalUsers);
        return userProfileRoles;
    }

    /**
     * Example: internal Admin and portal Vendor give "App User Roles:\nAdmin\n\nPortal User
     * Roles:\nVendor\n".
     */
    public static String getUserProfileRolesString(List<UserProfile> userProfiles) {
        StringBuilder internalUsers = new StringBuilder("App User Roles:\n");
        StringBuilder externalUsers = new StringBuilder("Portal User Roles:\n");
        for (UserProfile userProfile : userProfiles) {
            if(userProfile.isPortalUser) {
                externalUsers.append(userProfile.profileName).append("\n");
            } else {
                internalUsers.append(userProfile.profileName).append("\n");
            }
        }
        return internalUsers.toString() + "\n" + externalUsers.toString();
    }

    /**
     * Each profile becomes a one-key object mapping its name to its description, placed in the
     * internal or external array.
     */
    public static JSONObject getJsonObject(List<UserProfile> userProfiles) {
        JSONObject userProfileRolesDescription = new JSONObject();
        JSONArray internalUsers = new JSONArray();
        JSONArray externalUsers = new JSONArray();
        JSONObject userPersona;
        for (UserProfile userProfile : userProfiles) {
            userPersona = new JSONObject();
            userPersona.put(userProfile.profileName, userProfile.profileDescription);
            if(userProfile.isPortalUser) {
                externalUsers.put(userPersona);
            } else {
                internalUsers.put(userPersona);
            }
        }
        userProfileRolesDescription.put("internalUsers", internalUsers);
        userProfileRolesDescription.put("externalUsers", externalUsers);
        return userProfileRolesDescription;
    }

    /**
     * Emits name, description and a dashed separator for each non-portal profile; an empty string
     * if there are none.
     */
    public static String getInternalUserRolesDescriptionString(List<UserProfile> userProfiles) {
        StringBuilder userPersonas = new StringBuilder();
        for (UserProfile userProfile : userProfiles) {
            if (!userProfile.isPortalUser) {
                userPersonas.append(userProfile.profileName).append(":\n");
                userPersonas.append(userProfile.profileDescription).append("\n");
                userPersonas.append("------------\n");
            }
        }
        return userPersonas.toString();
    }


    /**
     * Mirror of the internal version, selecting portal profiles only.
     */
    public static String getExternalUserRolesDescriptionString(List<UserProfile> userProfiles) {
        StringBuilder userPersonas = new StringBuilder();
        for (UserProfile userProfile : userProfiles) {
            if (userProfile.isPortalUser) {
                userPersonas.append(userProfile.profileName).append(":\n");
                userPersonas.append(userProfile.profileDescription).append("\n");
                userPersonas.append("------------\n");
            }
        }
        return userPersonas.toString();
    }

    /**
     * Loops over the pages field even when enabled is false, so a null pages list throws
     * NullPointerException either way; with enabled false the result is "".
     */
    public String getPageDS(boolean enabled) {
        String pageDS = "";
        for(Page page:pages) {
            if(enabled){
                pageDS = pageDS+page.toDS();
            }
        }
        return pageDS;
    }

    /**
     * Same as getPageDS(boolean) but renders the given list instead of the field.
     */
    public String getPageDS(boolean enabled, List<Page> pages) {
        String pageDS = "";
        for(Page page:pages) {
            if(enabled){
                pageDS = pageDS+page.toDS();
            }
        }
        return pageDS;
    }

    /**
     * Only the PermissionSet side of each pair is rendered; the String key is ignored, and forms
     * whose toDS returns "" add nothing.
     */
    public String getPermissionsDS(List<Pair<String, PermissionSet>> permissionsSet) {
        String permissionDS = "";
        for(Pair<String, PermissionSet> appPermission:permissionsSet) {
            permissionDS = permissionDS+appPermission.getRight().toDS();
        }
        return permissionDS;
    }

    /**
     * StringJoiner still adds a delimiter for an empty element, so an empty permissions or pages
     * string leaves a blank line. The description is cut at its first newline, so "Sales
     * team\nHandles leads" becomes "Sales team". The pages field must be non-null here, which
     * profiles built by fromJSON(JSONArray) do not satisfy until setPages is called.
     */
    public String toDS(List<Pair<String, PermissionSet>> permissionsSet) {
        return new StringJoiner("\n", "\t\"%s\"\n\t{\n".formatted(getProfileName()), "\n\t}")
                .add("\t\tname=\"%s\"".formatted(profileName))
                .add("\t\tdescription=\"%s\"".formatted(profileDescription.substring(0, profileDescription.contains("\n")? profileDescription.indexOf("\n"):profileDescription.length())))
                .add("\t\ttype=%s".formatted(isPortalUser?"Customer_Portal":"Users_Permissions"))
                .add("\t\tpermissions = {Predefined:false}")
                .add("\t\tModulePermissions")
                .add("\t\t{")
                .add(getPermissionsDS(permissionsSet))
                .add(getPageDS(true))
                .add("\t\t}")
                .toString();
    }

    /**
     * title and description are required and isPortalUser defaults to false. Returns null for an
     * internal profile titled Read or Write and for a portal profile titled Customer
     * (case-insensitive), so callers must check for null.
     */
    public static UserProfile fromJSON(JSONObject userProfileJson, List<Page> pages) {
        String title = userProfileJson.getString("title");
        String description = userProfileJson.getString("description");
        boolean isPortalUser = userProfileJson.optBoolean("isPortalUser");
        if(!isPortalUser && ("Read".equalsIgnoreCase(title) || "Write".equalsIgnoreCase(title))) {
            return null;
        }
        else if(isPortalUser && "Customer".equalsIgnoreCase(title)) {
            return null;
        }
        return new UserProfile(title, description, isPortalUser, pages);
    }

    /**
     * Null results from fromJSON are skipped, so the output can be shorter than the array.
     * Profiles are built with null pages.
     */
    public static List<UserProfile> fromJSON(JSONArray userProfilesArray) {
        List<UserProfile> userProfiles = new ArrayList<>();
        for(int i=0;i<userProfilesArray.length();i++) {
            JSONObject userProfileJson = userProfilesArray.getJSONObject(i);
            UserProfile userProfile = fromJSON(userProfileJson, null);
            if(userProfile != null) {
                userProfiles.add(userProfile);
            }
        }
        return userProfiles;
    }

    /**
     * Uses the same three keys that fromJSON(JSONObject, List) reads, so the output can be parsed
     * back; pages and permission sets are not included.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("title", profileName);
        json.put("description", profileDescription);
        json.put("isPortalUser", isPortalUser);
        return json;
    }

    public JSONObject toJSON(boolean skipPortalUser) {
        JSONObject json = new JSONObject();
        json.put("title", profileName);
        json.put("description", profileDescription);
        json.put("isPortalUser", isPortalUser);
        return json;
    }

    /**
     * Wraps every profile block in a share_settings block, separated by newlines. Each pair holds
     * a profile on the left and that profile's own form permission list on the right, which is
     * passed to its toDS.
     */
    public static String getUserProfileDS(List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> userProfiles) {
        StringJoiner stringJoiner = new StringJoiner("\n", "share_settings\n{\n", "\n}");
        for(Pair<UserProfile, List<Pair<String, PermissionSet>>> userProfilePermissions : userProfiles) {
            stringJoiner.add(userProfilePermissions.getLeft().toDS(userProfilePermissions.getRight()));
        }
        return stringJoiner.toString();
    }
}

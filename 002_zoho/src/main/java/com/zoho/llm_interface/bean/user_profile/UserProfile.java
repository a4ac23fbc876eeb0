/*
 * Holds one user role, marked as an app user or a portal user by isPortalUser, along with its
 * description and an optional page list, and renders lists of roles as JSON, plain text and an
 * indented share-settings block. fromJson reads "external_users" and "internal_users" arrays whose
 * items name the role under "type". fromJSON reads items that name it under "title" with an
 * isPortalUser flag, and it drops certain built-in role names. getUserProfileDS pairs each profile
 * with its permission sets and joins the resulting toDS blocks.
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
    /**
     * Stays null unless a pages constructor or setPages fills it; getPageDS(boolean) and toDS
     * iterate over it.
     */
    List<Page> pages;
    List<PermissionSet> permissionSets = new ArrayList<>();

    public UserProfile(String profileName, String profileDescription, boolean isPortalUser) {
        this.profileName = profileName;
        this.profileDescription = profileDescription;
        this.isPortalUser = isPortalUser;
    }

    /**
     * The list is stored as given, so every profile built from one list shares that same list.
     */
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
        this.permissionSets.add(permissionSet);
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }


    /**
     * Each item's "type" becomes the profile name. A null pages argument selects the constructor
     * without pages, which leaves pages null, and every profile from one call shares the same
     * pages list.
     */
    private static void processUserArray(JSONArray userArray, boolean isPortalUser, List<UserProfile> userProfiles, List<Page> pages) {
        for (int i = 0; i < userArray.length(); i++) {
            JSONObject userJson = userArray.getJSONObject(i);
            String profileName = userJson.getString("type");
            String profileDescription = userJson.getString("description");
            if (pages != null) {
                    userProfiles.add(new UserProfile(profileName, profileDescription, isPortalUser, pages));
            } else {
                userProfiles.add(new UserProfile(profileName, profileDescription, isPortalUser));
            }
        }
    }

    public static List<UserProfile> fromJson(JSONObject jsonObject) {
        List<UserProfile> userProfiles = new ArrayList<>();
        // Both keys are required here because getJSONArray throws JSONException when one is
        // missing; external users are processed first, so portal profiles come before app profiles
        // in the result.
        processUserArray(jsonObject.getJSONArray("external_users"), true, userProfiles, null);
        processUserArray(jsonObject.getJSONArray("internal_users"), false, userProfiles, null);

        return userProfiles;
    }

    public static List<UserProfile> fromJson(JSONObject jsonObject, List<Page> pages) {
        List<UserProfile> userProfiles = new ArrayList<>();
        // Unlike the one-argument version, this one skips a missing key instead of failing.
        if (jsonObject.has("external_users"))
            processUserArray(jsonObject.getJSONArray("external_users"), true, userProfiles, pages);

        if (jsonObject.has("internal_users"))
            processUserArray(jsonObject.getJSONArray("internal_users"), false, userProfiles, pages);

        return userProfiles;
    }

    /**
     * Serializes each listed profile with the no-argument toJSON, in list order.
     */
    public JSONArray toJSON(List<UserProfile> userProfiles) {
        JSONArray jsonArray = new JSONArray();
        for (UserProfile userProfile : userProfiles) {
            jsonArray.put(userProfile.toJSON());
        }
        return jsonArray;
    }

    public static String toString(List<UserProfile> userProfiles) {
        String userProfileDescription = "";
        for (UserProfile userProfile : userProfiles) {
            // Each entry is preceded by a newline, so a non-empty result starts with "\n" and an
            // empty list gives "".
            userProfileDescription = userProfileDescription + "\n" + userProfile.toString();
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
     * Only names are kept; for example, an app role "Manager" and a portal role "Customer" give
     * {"internalUsers":["Manager"],"externalUsers":["Customer"]}.
     */
    public static JSONObject getUserProfileRoles(List<UserProfile> userProfiles) {
        JSONObject userProfileRoles = new JSONObject();
        JSONArray internalUsers = new JSONArray();
        JSONArray externalUsers = new JSONArray();

        for (UserProfile userProfile : userProfiles) {
            if (userProfile.isPortalUser) {
                externalUsers.put(userProfile.profileName);
            } else {
                internalUsers.put(userProfile.profileName);
            }
        }

        userProfileRoles.put("internalUsers", internalUsers);
        userProfileRoles.put("externalUsers", externalUsers);
        return userProfileRoles;
    }

    public static String getUserProfileRolesString(List<UserProfile> userProfiles) {
        StringBuilder internalUsers = new StringBuilder("App User Roles:\n");
        StringBuilder externalUsers = new StringBuilder("Portal User Roles:\n");

        for (UserProfile userProfile : userProfiles) {
            if (userProfile.isPortalUser) {
                externalUsers.append(userProfile.profileName).append("\n");
            } else {
                internalUsers.append(userProfile.profileName).append("\n");
            }
        }

        // A blank line separates the two sections, and each heading appears even when its section
        // is empty.
        return internalUsers.toString() + "\n" + externalUsers.toString();
    }

    public static JSONObject getJsonObject(List<UserProfile> userProfiles) {
        JSONObject userProfileRolesDescription = new JSONObject();
        JSONArray internalUsers = new JSONArray();
        JSONArray externalUsers = new JSONArray();

        for (UserProfile userProfile : userProfiles) {
            JSONObject userPersona = new JSONObject();
            // Each role becomes its own one-key object mapping its name to its description, so two
            // roles with the same name both survive.
            userPersona.put(userProfile.profileName, userProfile.profileDescription);
            if (userProfile.isPortalUser) {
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
     * Each app role is written as its name line, then its description, then a dashed separator;
     * portal roles are left out.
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
     * Works the same way as the app-role version above but keeps only portal roles.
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
     * With isEnabled false the loop still runs but appends nothing, so the result is "".
     */
    public String getPageDS(boolean isEnabled) {
        String pageDS = "";
        for (Page page : pages) {
            if (isEnabled) pageDS += page.toDS();
        }
        return pageDS;
    }
    /**
     * Same as the method above, but iterates over the given list instead of the pages field.
     */
    public String getPageDS(boolean isEnabled, List<Page> pages) {
        String pageDS = "";
        for (Page page : pages) {
            if (isEnabled) pageDS += page.toDS();
        }
        return pageDS;
    }

    public String getPermissionsDS(List<Pair<String, PermissionSet>> permissionsSet) {
        String permissionDS = "";
        // Concatenates the block of each pair's PermissionSet, in list order.
        for (Pair<String, PermissionSet> appPermission : permissionsSet)
            permissionDS += appPermission.getRight().toDS();
        return permissionDS;
    }

    public String toDS(List<Pair<String, PermissionSet>> permissionsSet) {
        // The description is cut at its first newline, so "Handles orders\nand refunds" becomes
        // "Handles orders". Portal roles get type Customer_Portal and others get
        // Users_Permissions, and pages come from the pages field.
        return new StringJoiner("\n", "\t\"" + getProfileName() + "\"\n\t{\n", "\n\t}")
                .add("\t\tname=\"" + profileName + "\"")
                .add("\t\tdescription=\"" + profileDescription.substring(0, profileDescription.contains("\n") ? profileDescription.indexOf("\n")
                                                                                : profileDescription.length()) + "\"")
                .add("\t\ttype=" + (isPortalUser ? "Customer_Portal" : "Users_Permissions"))
                .add("\t\tpermissions = {Predefined:false}")
                .add("\t\tModulePermissions\n\t\t{")
                .add(getPermissionsDS(permissionsSet))
                .add(getPageDS(true))
                .add("\t\t}")
                .toString();
    }

    public static UserProfile fromJSON(JSONObject userProfileJson, List<Page> pages) {
        String title = userProfileJson.getString("title");
        String description = userProfileJson.getString("description");
        // optBoolean treats a missing flag as false, which means an app user.
        boolean isPortalUser = userProfileJson.optBoolean("isPortalUser");
        // Because && binds tighter than ||, null is returned for a portal role named Customer or
        // an app role named Read or Write, ignoring case; callers must skip null.
        if (isPortalUser && title.equalsIgnoreCase("Customer")
                || (!isPortalUser && (title.equalsIgnoreCase("Read") || title.equalsIgnoreCase("Write")))) {
            return null;
        }
        return new UserProfile(title, description, isPortalUser, pages);
    }

    public static List<UserProfile> fromJSON(JSONArray userProfilesArray) {
        List<UserProfile> userProfiles = new ArrayList<>();
        for (int i = 0; i < userProfilesArray.length(); i++) {
            JSONObject userProfileJson = userProfilesArray.getJSONObject(i);
            // Null pages yields profiles with no page list, and the null results for the skipped
            // role names are dropped here.
            UserProfile userProfile = fromJSON(userProfileJson, null);
            if (userProfile != null)
                userProfiles.add(userProfile);
        }

        return userProfiles;
    }

    /**
     * Writes the keys that fromJSON(JSONObject, List) reads, not the "type" key that fromJson
     * reads.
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

    public static String getUserProfileDS(List<Pair<UserProfile, List<Pair<String, PermissionSet>>>> userProfiles){
        // Each profile is rendered with its own permission list, and the blocks are joined by
        // newlines inside a single share_settings wrapper; an empty list gives just the wrapper.
        StringJoiner stringJoiner = new StringJoiner("\n", "share_settings\n"+"{\n", "\n}");
        for(Pair<UserProfile, List<Pair<String, PermissionSet>>> userProfilePermissions : userProfiles)
            stringJoiner.add(userProfilePermissions.getLeft().toDS(userProfilePermissions.getRight()));
        return stringJoiner.toString();
    }
}

/*
 * Builds paged user-search requests as JSON bodies sorted by name ascending and limited to an
 * exact parentId. The factory without a query and the three-argument factory use LIMIT for the
 * page size; the four-argument overload at the end takes its own limit. Each factory keeps the
 * offset and the raw query in fields readable through getters. These fields travel through a
 * parcel after the ServerAction data.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class SearchUsersAction extends ServerAction {

    /**
     * Page size sent as "limit" by both factories that take no limit argument.
     */
    public static final int LIMIT = 20;

    public static SearchUsersAction searchByParentOrgId(int offset, int parentOrgId) {
        JsonObject request = new JsonObject();
        request.addProperty("order", "ASC");
        request.addProperty("sortBy", "name");
        request.addProperty("limit", LIMIT);
        request.addProperty("offset", offset);

        JsonObject filter = new JsonObject();
        filter.addProperty("parentId", parentOrgId);
        request.add("exactFilters", filter);
        // No search text is sent here, so the stored query is null; writeString and readString
        // carry that null across a parcel.
        return new SearchUsersAction(request, offset, null);
    }

    public static SearchUsersAction searchByParentOrgIdAndQuery(String query, int offset, int parentOrgId) {
        JsonObject request = new JsonObject();
        // A null, empty or whitespace-only query adds no "search" key. A non-blank query is sent
        // untrimmed, exactly as given, and the query field always keeps the raw argument.
        if (query != null && query.trim().length() > 0) {
            request.addProperty("search", query);
        }
        request.addProperty("order", "ASC");
        request.addProperty("sortBy", "name");
        request.addProperty("limit", LIMIT);
        request.addProperty("offset", offset);

        JsonObject filter = new JsonObject();
        filter.addProperty("parentId", parentOrgId);
        request.add("exactFilters", filter);
        return new SearchUsersAction(request, offset, query);
    }

    public static final Parcelable.Creator<SearchUsersAction> CREATOR = new Parcelable.Creator<SearchUsersAction>() {
        public SearchUsersAction createFromParcel(Parcel in) {
            return new SearchUsersAction(in);
        }

        public SearchUsersAction[] newArray(int size) {
            return new SearchUsersAction[size];
        }
    };

    private final String query;
    private final int offset;

    /**
     * setBody receives the serialized JSON text, so later changes to the request object would not
     * reach the body.
     */
    private SearchUsersAction(JsonObject request, int offset, String query) {
        super(Action.SEARCH_USERS);
        this.query = query;
        this.offset = offset;
        setBody(request.toString());
    }

    private SearchUsersAction(Parcel in) {
        super(in);
        // The order matches writeToParcel: the query string, then the offset.
        query = in.readString();
        offset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOffset() {
        return offset;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(query);
        dest.writeInt(offset);
    }

    /**
     * Same as the three-argument factory, but the caller sets the page size. The limit is only
     * written into the JSON and is not stored, so after construction it can be read back only from
     * the body.
     */
    public static SearchUsersAction searchByParentOrgIdAndQuery(
            String query,
            int offset,
            int limit,
            int parentOrgId) {
        JsonObject request = new JsonObject();
        if (query != null && query.trim().length() > 0) {
            request.addProperty("search", query);
        }
        request.addProperty("order", "ASC");
        request.addProperty("sortBy", "name");
        request.addProperty("limit", limit);
        request.addProperty("offset", offset);

        JsonObject filter = new JsonObject();
        filter.addProperty("parentId", parentOrgId);
        request.add("exactFilters", filter);
        return new SearchUsersAction(request, offset, query);
    }
}

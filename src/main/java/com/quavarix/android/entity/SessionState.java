/*
 * Holds the session token, user, profile, roles, account connections and followed channels, plus a
 * set of ids collected from those channels and their members, and can be stored as an ORMLite row
 * or sent through an Android Parcel. setUserFollowing replaces the list with an immutable copy and
 * rebuilds the id set from it in one synchronized step. writeToParcel writes the token, profile
 * and user, then four flagged values: id set, roles, connections and followed list. The Parcel
 * constructor must read them back in that exact order. getUserFollowingRx emits the current list
 * through SessionStateOnSubscribe.
 */
package com.quavarix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavarix.android.immutable.ImmutableList;
import com.quavarix.android.immutable.ImmutableSet;
import com.quavarix.android.sdk.entity.AccountConnection;
import com.quavarix.android.sdk.entity.Channel;
import com.quavarix.android.sdk.entity.User;
import com.quavarix.android.sdk.entity.UserProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

@DatabaseTable(tableName = "SessionState")
public class SessionState implements Parcelable  {
    /**
     * The token is the primary key of the SessionState table.
     */
    @DatabaseField(id = true)
    private String token = null;

    private User user = new User();
    /**
     * Replaced as a whole by setUserFollowing and never changed in place.
     */
    private List<Channel> userFollowing = ImmutableList.of();
    private String[] roles = new String[0];
    private UserProfile userProfile = new UserProfile();
    private List<AccountConnection> accountConnections = new ArrayList<>();

    /**
     * Public, so callers can overwrite it directly; only setUserFollowing keeps it matched to
     * userFollowing.
     */
    public Set<String> followingComboIdsSet = ImmutableSet.of();


    public SessionState() { }


    public static final Parcelable.Creator<SessionState> CREATOR = new SessionStateParcelCreator();


    /**
     * Field order must match writeToParcel exactly: token, profile, user, then the flagged set,
     * roles, connections and list.
     */
    protected SessionState(Parcel in) {
        token = in.readString();
        // Profile and user carry no flag byte of their own; readParcelable restores whatever
        // writeParcelable stored, including null.
        userProfile = in.readParcelable(UserProfile.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());

        // Each optional value is preceded by a byte telling whether it is present.
        if (in.readByte() == 1) {
            List<String> readList = new ArrayList<>();
            in.readStringList(readList);
            followingComboIdsSet = ImmutableSet.copyOf(readList);
        } else {
            // A 0 flag restores null, not an empty set, so null survives the round trip.
            followingComboIdsSet = null;
        }
        if (in.readByte() == 1) {
            roles = in.createStringArray();
        } else {
            roles = null;
        }
        if (in.readByte() == 1) {
            accountConnections = new ArrayList<>();
            // Unlike userFollowing, the connections come back as a plain mutable ArrayList.
            in.readList(accountConnections, AccountConnection.class.getClassLoader());
        } else {
            accountConnections = null;
        }
        if (in.readByte() == 1) {
            List<Channel> readList = new ArrayList<>();
            in.readList(readList, Channel.class.getClassLoader());
            userFollowing = ImmutableList.copyOf(readList);
        } else {
            userFollowing = null;
        }
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }



    public List<Channel> getUserFollowing() {
        return userFollowing;
    }

    public Observable<List<Channel>> getUserFollowingRx() {
        return Observable.create(new SessionStateOnSubscribe(this));
    }

    /**
     * A null argument is ignored and keeps the old state. For channel c1 with members u1 and u2,
     * and channel c2 with null members, the set becomes {c1, u1, u2, c2}. Ids repeated across
     * channels collapse to one entry.
     */
    public synchronized void setUserFollowing(List<Channel> userFollowing) {
        if (userFollowing == null) {
            return;
        }

        this.userFollowing = ImmutableList.copyOf(userFollowing);
        Set<String> combinedIds = new HashSet<>();

        // Collects each followed channel's id together with its members' ids.
        for (Channel channel : this.userFollowing) {
            combinedIds.add(channel.getChannelId());

            String[] channelMembers = channel.getMembers();

            if (channelMembers != null) {
                for (String member : channelMembers) {
                    combinedIds.add(member);
                }
            }
        }

        this.followingComboIdsSet = ImmutableSet.copyOf(combinedIds);
    }


    public List<AccountConnection> getAccountConnections() {
        return accountConnections;
    }

    /**
     * Case-insensitive match that returns the first connection found. A null title or a null
     * connection list gives null.
     */
    public AccountConnection getAccountConnection(String title) {
        if (this.getAccountConnections() == null || title == null) {
            return null;
        }

        for (AccountConnection connection : this.getAccountConnections()) {
            if (title.equalsIgnoreCase(connection.getTitle())) {
                return connection;
            }
        }

        return null;
    }

    /**
     * Stored by reference, so later changes to the caller's list show up here.
     */
    public void setAccountConnections(List<AccountConnection> accountConnections) {
        this.accountConnections = accountConnections;
    }




    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String[] getRoles() {
        return roles;
    }

    /**
     * The array is kept by reference, and getRoles returns the same instance.
     */
    public void setRoles(String[] roles) {
        this.roles = roles;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable value is written as a flag byte, 1 followed by its data or 0 alone, so the
     * reader knows whether data follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeParcelable(userProfile, 0);
        dest.writeParcelable(user, 0);
        if (followingComboIdsSet == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeStringList(new ArrayList<>(followingComboIdsSet));
        }
        if (roles == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeStringArray(roles);
        }
        if (accountConnections == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(accountConnections);
        }
        if (userFollowing == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(userFollowing);
        }

    }

}

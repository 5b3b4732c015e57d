/*
 * Holds the session token, the followed channels, a set of their channel ids derived from them,
 * and the user account, and can be stored as an ORMLite row or passed through an Android Parcel.
 * setUserFollowing swaps in an immutable copy of the channel list and rebuilds the id set from it.
 * getUserFollowingRx exposes the current list through NewSessionStateOnSubscribe. writeToParcel
 * and the Parcel constructor must use the same field order, since the constructor reads back
 * exactly what writeToParcel wrote, in sequence.
 */
package com.quavarix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavarix.android.immutable.ImmutableList;
import com.quavarix.android.immutable.ImmutableSet;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.UserAccount;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

@DatabaseTable(tableName = "SessionState")
public class NewSessionState implements Parcelable  {
    public static final Parcelable.Creator<NewSessionState> CREATOR = new NewSessionStateCreator();
    /**
     * The token is the primary key of the SessionState table.
     */
    @DatabaseField(id = true)
    private String token = null;

    /**
     * Starts as an empty immutable list and is only ever replaced as a whole, never changed in
     * place.
     */
    private List<Channel2> userFollowing = ImmutableList.of();
    /**
     * Kept in step with userFollowing only by setUserFollowing; setFollowingComboIdsSet overwrites
     * it with no such check.
     */
    private Set<String> followingComboIdsSet = ImmutableSet.of();

    public UserAccount account = null;


    public NewSessionState() { }


    /**
     * Reads the token, then the flagged id set, then the flagged list, mirroring writeToParcel;
     * reading in another order would misread every later value.
     */
    protected NewSessionState(Parcel in) {
        token = in.readString();

        // Each optional value is preceded by a byte telling whether it is present.
        if (in.readByte() == 1) {
            ArrayList<String> readList = new ArrayList<String>();
            in.readStringList(readList);
            followingComboIdsSet = ImmutableSet.copyOf(readList);
        } else {
            // A 0 flag restores null rather than an empty set, so a null set survives the round
            // trip as null.
            followingComboIdsSet = null;
        }
        if (in.readByte() == 1) {
            List<Channel2> readList = new ArrayList<Channel2>();
            in.readList(readList, Channel2.class.getClassLoader());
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



    public List<Channel2> getUserFollowing() {
        return userFollowing;
    }

    /**
     * On each subscription this emits the list held at that moment and then completes.
     */
    public Observable<List<Channel2>> getUserFollowingRx() {
        return Observable.create(new NewSessionStateOnSubscribe(this));
    }

    public UserAccount getAccount() {
        return account;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
    }

    /**
     * A null argument is ignored, keeping the old list and set. For channels with ids a, b, a the
     * list keeps all three entries and the set becomes {a, b}.
     */
    public synchronized void setUserFollowing(List<Channel2> userFollowing) {
        if (userFollowing == null) {
            return;
        }

        this.userFollowing = ImmutableList.copyOf(userFollowing);
        Set<String> combinedIds = new HashSet<>();

        for (Channel2 channel : this.userFollowing) {
            combinedIds.add(channel.getChannelId());

        }

        this.followingComboIdsSet = ImmutableSet.copyOf(combinedIds);
    }

    public void setFollowingComboIdsSet(Set<String> followingComboIdsSet) {
        this.followingComboIdsSet = followingComboIdsSet;
    }


    /**
     * Matches titles ignoring case and returns the first hit, so "Mail" finds "MAIL". A null title
     * or a null connection list gives null; getAccount() must not be null.
     */
    public Connection getAccountConnection(String title) {
        if (this.getAccount().getConnections() == null || title == null) {
            return null;
        }

        for (Connection connection : this.getAccount().getConnections()) {
            if (title.equalsIgnoreCase(connection.getTitle())) {
                return connection;
            }
        }

        return null;
    }

    public Set<String> getFollowingComboIdsSet() {
        return followingComboIdsSet;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable value is written as a flag byte, 1 followed by the data or 0 alone. The set
     * goes out as a list in its iteration order and is rebuilt as a set on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        if (followingComboIdsSet == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeStringList(new ArrayList<String>(followingComboIdsSet));
        }
        if (userFollowing == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(userFollowing);
        }

    }

}

/*
 * Holds channel data that Jackson reads from JSON, skipping unknown keys and never binding rank,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share one fixed field order, and ChannelCreator invokes the constructor on
 * unmarshal. Equality rests on channelId, while hashCode uses name and slug.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Channel implements Parcelable {
  private String bannerUrl;

  private Date createdDate;

  private String description;

  private String displayName;

  private String entityType;

  private String iconUrl;

  private String locale;

  private String name;

  private String ownerId;

  private String slug;

  private String subtitle;

  private String thumbUrl;

  private String title;

  private Date updatedDate;

  private String url;

  private Integer count;
  private String language;
  private String region;
  private String visibility;
  private String status;
  private String keywords;
  private String channelId;
  private String extra;

  /**
   * Bound from the JSON key "members" and parceled as a string array.
   */
  @JsonProperty("members")
  private String[] members;

  /**
   * Excluded from JSON, so it keeps its -1 default after deserialization, but it is carried
   * through the parcel with a presence flag.
   */
  @JsonIgnore
  private Integer rank = -1;

  public final String getChannelId() {
    return channelId;
  }

  @Override
  public String toString() {
    // Falls back to Object's class-and-hash form when no display name is set.
    if (displayName != null)
      return displayName;
    else
      return super.toString();
  }

  // too generified hash code, don't use in HashMap
  @Override
  public int hashCode() {
    // Requires a non-null name and slug, since both are dereferenced.
    return name.hashCode() * 31 + slug.hashCode();
  }

  public final String[] getMembers() {
    return members;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (Channel.class == obj.getClass()) {
      final Channel other = (Channel) obj;
      // Dereferences the other channel's channelId, so that id must be non-null; when this
      // channel's id is null, the result is false.
      return other.channelId.equals(channelId);
    }

    return false;
  }


  public Channel() {
  }

  protected Channel(Parcel in) {
    title = in.readString();
    subtitle = in.readString();
    thumbUrl = in.readString();
    bannerUrl = in.readString();
    iconUrl = in.readString();
    // Dates travel as epoch milliseconds, with -1 standing for null: a null createdDate is written
    // as -1L and read back as null.
    long tmpCreatedDate = in.readLong();
    createdDate = tmpCreatedDate != -1 ? new Date(tmpCreatedDate) : null;
    entityType = in.readString();
    displayName = in.readString();
    name = in.readString();
    slug = in.readString();
    description = in.readString();
    ownerId = in.readString();
    long tmpUpdatedDate = in.readLong();
    updatedDate = tmpUpdatedDate != -1 ? new Date(tmpUpdatedDate) : null;
    url = in.readString();
    locale = in.readString();
    // A 0x00 flag byte means count was null and no int follows.
    count = in.readByte() == 0x00 ? null : in.readInt();
    language = in.readString();
    region = in.readString();
    visibility = in.readString();
    status = in.readString();
    keywords = in.readString();
    channelId = in.readString();
    extra = in.readString();
    rank = in.readByte() == 0x00 ? null : in.readInt();
    members = in.createStringArray();
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in the exact order the Parcel constructor reads them, so a new field must be
   * added at the same place on both sides.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(thumbUrl);
    dest.writeString(bannerUrl);
    dest.writeString(iconUrl);
    dest.writeLong(createdDate != null ? createdDate.getTime() : -1L);
    dest.writeString(entityType);
    dest.writeString(displayName);
    dest.writeString(name);
    dest.writeString(slug);
    dest.writeString(description);
    dest.writeString(ownerId);
    dest.writeLong(updatedDate != null ? updatedDate.getTime() : -1L);
    dest.writeString(url);
    dest.writeString(locale);
    if (count == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(count);
    }
    dest.writeString(language);
    dest.writeString(region);
    dest.writeString(visibility);
    dest.writeString(status);
    dest.writeString(keywords);
    dest.writeString(channelId);
    dest.writeString(extra);
    if (rank == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(rank);
    }
    dest.writeStringArray(members);
  }

}

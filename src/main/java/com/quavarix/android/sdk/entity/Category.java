/*
 * Extends the SDK category model with display, thumbnail, icon and ordering fields, and supplies
 * four built-in special categories whose ids share the "F-" prefix. Static factories build those
 * specials with positions -4 to -1 and the current time. compareTo sorts by position, so the
 * specials lead any sorted list, while equals and hashCode rest only on categoryId. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, and CategoryCreator
 * calls that constructor when Android unmarshals.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Category extends com.quavarix.sdk.model.Category implements Parcelable, Comparable {

  /**
   * isSpecial treats any categoryId starting with this prefix as special; each built-in combo id
   * is this prefix followed by the digits of its matching entity id.
   */
  public static final String SPECIAL_COMBO_ID_PREFIX = "F-";
  public static final String FEATURED_COMBO_ID = SPECIAL_COMBO_ID_PREFIX + "123456789";
  public static final int FEATURED_ENTITY_ID = 123456789;
  public static final String TRENDING_COMBO_ID = SPECIAL_COMBO_ID_PREFIX + "123456787";
  public static final int TRENDING_ENTITY_ID = 123456787;
  public static final String SOCIAL_COMBO_ID = SPECIAL_COMBO_ID_PREFIX + "123456788";
  public static final int SOCIAL_ENTITY_ID = 123456788;
  public static final String MYCHANNELS_COMBO_ID = SPECIAL_COMBO_ID_PREFIX + "123456790";
  public static final int MYCHANNELS_ENTITY_ID = 123456790;

  private String displayLabel;
  private int entityId;
  private String entityTypeId;
  private String largeThumbnailUrl;
  private String mediumThumbnailUrl;
  private String smallThumbnailUrl;
  private String subTypeId;

  /**
   * Sort key for compareTo; null means unplaced and sorts after every category that has a
   * position. It is parceled with a presence byte, so null survives the round trip.
   */
  private Integer position;
  private String categoryId;
  /**
   * Defaults to -1 until set, and is written to the parcel as a plain int.
   */
  public int localIconResource = -1;
  public int localIconResourceSelected = -1;

  String sort = null;
  /**
   * Defaults to -1 rather than null, but null is still allowed and round-trips through the
   * parcel's presence byte.
   */
  Integer recordCount = -1;

  public Category() {
  }

  public Integer getPosition() {
    return this.position;
  }

  public void setPosition(Integer value) {
    this.position = value;
  }

  /**
   * Epoch milliseconds; the special-category factories set it to their creation time.
   */
  long lastSavedTimestamp;

  public Integer getRecordCount() {
    return recordCount;
  }

  public void setRecordCount(Integer recordCount) {
    this.recordCount = recordCount;
  }

  @Override
  public String getCategoryId() {
    return categoryId;
  }

  @Override
  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  @Override
  public String toString() {
    // Gives the label as the text form, so the result is null when no label is set.
    return this.displayLabel;
  }

  public String getDisplayLabel() {
    return displayLabel;
  }

  public void setDisplayLabel(String displayLabel) {
    this.displayLabel = displayLabel;
  }

  public int getEntityId() {
    return entityId;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public String getEntityTypeId() {
    return entityTypeId;
  }

  public void setEntityTypeId(String entityTypeId) {
    this.entityTypeId = entityTypeId;
  }

  public String getLargeThumbnailUrl() {
    return largeThumbnailUrl;
  }

  public void setLargeThumbnailUrl(String largeThumbnailUrl) {
    this.largeThumbnailUrl = largeThumbnailUrl;
  }

  public String getMediumThumbnailUrl() {
    return mediumThumbnailUrl;
  }

  public void setMediumThumbnailUrl(String mediumThumbnailUrl) {
    this.mediumThumbnailUrl = mediumThumbnailUrl;
  }

  public String getSmallThumbnailUrl() {
    return smallThumbnailUrl;
  }

  public void setSmallThumbnailUrl(String smallThumbnailUrl) {
    this.smallThumbnailUrl = smallThumbnailUrl;
  }

  public String getSubTypeId() {
    return subTypeId;
  }

  public void setSubTypeId(String subTypeId) {
    this.subTypeId = subTypeId;
  }

  public int getLocalIconResource() {
    return localIconResource;
  }

  public void setLocalIconResource(int localIconResource) {
    this.localIconResource = localIconResource;
  }

  public int getLocalIconResourceSelected() {
    return localIconResourceSelected;
  }

  public void setLocalIconResourceSelected(int localIconResourceSelected) {
    this.localIconResourceSelected = localIconResourceSelected;
  }

  public String getSort() {
    return sort;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public long getLastSavedTimestamp() {
    return lastSavedTimestamp;
  }

  public void setLastSavedTimestamp(long lastSavedTimestamp) {
    this.lastSavedTimestamp = lastSavedTimestamp;
  }

  public boolean isSpecial() {
    // True for any id with the "F-" prefix, including the four built-ins; a null id is never
    // special.
    return categoryId != null && categoryId.startsWith(SPECIAL_COMBO_ID_PREFIX);
  }

  public boolean isFeatured() {
    return categoryId != null && categoryId.equals(FEATURED_COMBO_ID);
  }

  public boolean isTrending() {
    return categoryId != null && categoryId.equals(TRENDING_COMBO_ID);
  }

  public boolean isSocial() {
    return categoryId != null && categoryId.equals(SOCIAL_COMBO_ID);
  }

  public boolean isMyChannels() {
    return categoryId != null && categoryId.equals(MYCHANNELS_COMBO_ID);
  }

  /**
   * Builds fresh instances on each call, in position order -4, -3, -2, -1, so the list is already
   * sorted by compareTo.
   */
  public static List<Category> getSpecialCategories() {

    List<Category> special = new ArrayList<>();

    special.add(getCategoryFeatured());
    special.add(getCategoryMyChannels());
    special.add(getCategoryTrending());
    special.add(getCategorySocial());

    return special;
  }

  public static Category getCategoryFeatured() {
    // The four factories differ only in label, ids and position; all use entity type "F" and stamp
    // the current time, so two calls give objects that are equal by equals but may have different
    // timestamps.
    Category categoryFeatured = new Category();
    categoryFeatured.setPosition(-4);
    categoryFeatured.setDisplayLabel("Featured");
    categoryFeatured.setCategoryId(FEATURED_COMBO_ID);
    categoryFeatured.setEntityId(FEATURED_ENTITY_ID);
    categoryFeatured.setEntityTypeId("F");
    categoryFeatured.setLastSavedTimestamp(new Date().getTime());

    return categoryFeatured;
  } // getCategoryFeatured

  public static Category getCategoryMyChannels() {
    Category category = new Category();
    category.setPosition(-3);
    category.setDisplayLabel("My Channels");
    category.setCategoryId(MYCHANNELS_COMBO_ID);
    category.setEntityId(MYCHANNELS_ENTITY_ID);
    category.setEntityTypeId("F");
    category.setLastSavedTimestamp(new Date().getTime());

    return category;
  } // getCategoryMyChannels

  public static Category getCategoryTrending() {
    Category categoryTrending = new Category();
    categoryTrending.setDisplayLabel("Trending");
    categoryTrending.setPosition(-2);
    categoryTrending.setCategoryId(TRENDING_COMBO_ID);
    categoryTrending.setEntityId(TRENDING_ENTITY_ID);
    categoryTrending.setEntityTypeId("F");
    categoryTrending.setLastSavedTimestamp(new Date().getTime());

    return categoryTrending;
  } // getCategoryTrending

  public static Category getCategorySocial() {
    Category categorySocial = new Category();
    categorySocial.setPosition(-1);
    categorySocial.setDisplayLabel("Social");
    categorySocial.setCategoryId(SOCIAL_COMBO_ID);
    categorySocial.setEntityId(SOCIAL_ENTITY_ID);
    categorySocial.setEntityTypeId("F");
    categorySocial.setLastSavedTimestamp(new Date().getTime());

    return categorySocial;
  } // getCategorySocial

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (Category.class == obj.getClass()) {
      final Category other = (Category) obj;
      // Compares by categoryId only; a category without an id equals no other.
      return categoryId != null && categoryId.equals(other.categoryId);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing categoryId alone, with 0 for a null id.
    return categoryId != null ? categoryId.hashCode() : 0;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
   * mirrored on the other, or every later field is read from the wrong offset.
   */
  protected Category(Parcel in) {
    categoryId = in.readString();
    displayLabel = in.readString();
    entityId = in.readInt();
    entityTypeId = in.readString();
    largeThumbnailUrl = in.readString();
    mediumThumbnailUrl = in.readString();
    smallThumbnailUrl = in.readString();
    subTypeId = in.readString();
    // A 0x00 flag byte means null with no int following; otherwise the int is read. For example,
    // position -4 is stored as flag 0x01 followed by int -4.
    position = in.readByte() == 0x00 ? null : in.readInt();
    localIconResource = in.readInt();
    localIconResourceSelected = in.readInt();
    sort = in.readString();
    recordCount = in.readByte() == 0x00 ? null : in.readInt();
    lastSavedTimestamp = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(categoryId);
    dest.writeString(displayLabel);
    dest.writeInt(entityId);
    dest.writeString(entityTypeId);
    dest.writeString(largeThumbnailUrl);
    dest.writeString(mediumThumbnailUrl);
    dest.writeString(smallThumbnailUrl);
    dest.writeString(subTypeId);
    // Each nullable Integer gets a flag byte first, so the reader knows whether an int follows;
    // null writes only 0x00.
    if (position == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(position);
    }
    dest.writeInt(localIconResource);
    dest.writeInt(localIconResourceSelected);
    dest.writeString(sort);
    if (recordCount == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(recordCount);
    }
    dest.writeLong(lastSavedTimestamp);
  }

  /**
   * Android looks up this public static CREATOR field by name when unparceling, so it must keep
   * this name.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

  @Override
  public int compareTo(Object o) {
    // Sorts by ascending position, so the special categories (-4 to -1) come first and in their
    // order; a category without a position comes after those with one.
    Integer other = ((Category) o).getPosition();
    // Ties return 0, including two null positions; o must be a Category, or the cast throws
    // ClassCastException.
    return position == null ? (other == null ? 0 : 1) : other == null ? -1 : position.compareTo(other);
  }
}

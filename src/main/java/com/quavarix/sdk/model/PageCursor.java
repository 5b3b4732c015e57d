/*
 * Holds the paging state of a result list: an id, a page size, a mark and an offset, mapped to
 * snake_case JSON keys with nulls left out. Mark and offset have clearing methods in place of
 * setters, while copyFrom replaces all four fields from another cursor. getBaseId strips the size
 * and mark from the id.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "page_id",
        "page_size",
        "page_mark",
        "page_offset"
})
public final class PageCursor {

    @JsonProperty("page_id")
    private String pageId;
    @JsonProperty("page_size")
    private Integer pageSize;
    @JsonProperty("page_mark")
    private String pageMark;
    @JsonProperty("page_offset")
    private String pageOffset;

    @JsonProperty("page_id")
    public final String getPageId() {
        return pageId;
    }

    @JsonProperty("page_id")
    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @JsonProperty("page_size")
    public final Integer getPageSize() {
        return pageSize;
    }

    @JsonProperty("page_size")
    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @JsonProperty("page_mark")
    public final String getPageMark() {
        return pageMark;
    }

    // Sets the mark to null; because nulls are left out, the mark then disappears from the written
    // JSON.
    @JsonProperty("page_mark")
    public final void clearPageMark() {
        this.pageMark = null;
    }

    @JsonProperty("page_offset")
    public final String getPageOffset() {
        return pageOffset;
    }

    @JsonProperty("page_offset")
    public final void clearPageOffset() {
        this.pageOffset = null;
    }

    // Overwrites all four fields, including nulls, from other.
    public final void copyFrom(PageCursor other) {
        this.pageId = other.pageId;
        this.pageSize = other.pageSize;
        this.pageMark = other.pageMark;
        this.pageOffset = other.pageOffset;
    }

    // Page id without its "-<size>-<mark>" suffix; a missing mark counts as "0".
    public final String getBaseId() {
        String pageMark = (this.pageMark != null) ? this.pageMark : "0";
        // Example: pageId "list-20-3" with pageSize 20 and mark "3" gives "list"; with no mark,
        // "list-20-0" also gives "list". replace removes every match, not only a trailing one, and
        // pageId must not be null.
        return this.pageId.replace("-" + pageSize + "-" + pageMark, "");
    }
}

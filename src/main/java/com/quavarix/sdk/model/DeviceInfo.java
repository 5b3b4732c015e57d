/*
 * Describes the device and app making requests: OS, OS version, model, manufacturer, app version,
 * company, app name and key. The key and app name come from the constructor and the rest are
 * filled in afterwards through setters. Fields never set stay null and are left out of the JSON,
 * and as the class has no getters, Jackson reads its values from the annotated fields.
 */
package com.quavarix.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"os", "os_version", "model", "manufacturer", "height", "width", "app_version",
    "company", "app_name", "key"})
public final class DeviceInfo {

  @JsonProperty("os")
  private String os;

  @JsonProperty("os_version")
  private String osVersion;

  @JsonProperty("model")
  private String model;

  @JsonProperty("manufacturer")
  private String manufacturer;

  @JsonProperty("app_version")
  private String appVersion;

  @JsonProperty("company")
  private String company;

    @JsonProperty("key")
    private String key;

    @JsonProperty("app_name")
    private String appName;


    // Every other field starts null until its setter is called.
    public DeviceInfo(String key, String appName){
        this.key = key;
        this.appName = appName;
    }

    @JsonProperty("os")
    public final void setOs(String os) {
        this.os = os;
    }

    @JsonProperty("os_version")
    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @JsonProperty("model")
    public final void setModel(String model) {
        this.model = model;
    }

    @JsonProperty("manufacturer")
    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @JsonProperty("app_version")
    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @JsonProperty("company")
    public final void setCompany(String company) {
        this.company = company;
    }

}

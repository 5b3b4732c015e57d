/*
 * Shares one statically configured Jackson ObjectMapper for turning objects into JSON strings and
 * JSON text into HashMaps. The static block makes the mapper see fields directly while ignoring
 * getters, setters and creators, omit empty values on output and skip unknown properties on input.
 */
package com.quavarix.android.sdk.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public final class JsonUtil {
    private static final ObjectMapper mapper = new ObjectMapper();
    /**
     * Set once in the static block and passed to readValue as the target type.
     */
    protected static final Class mapType;

    static {
        // set custom configuration
        mapper.setVisibility(org.codehaus.jackson.annotate.JsonMethod.FIELD,
                org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.ANY)
                .setVisibility(org.codehaus.jackson.annotate.JsonMethod.GETTER,
                        org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.NONE)
                .setVisibility(org.codehaus.jackson.annotate.JsonMethod.SETTER,
                        org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.NONE)
                .setVisibility(org.codehaus.jackson.annotate.JsonMethod.CREATOR,
                        org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.NONE)
                .setVisibility(org.codehaus.jackson.annotate.JsonMethod.IS_GETTER,
                        org.codehaus.jackson.annotate.JsonAutoDetect.Visibility.NONE);
        // NON_EMPTY omits nulls, and also empty strings, collections and maps, from the written
        // JSON.
        mapper.getSerializationConfig().setSerializationInclusion(org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_EMPTY);

        // Unknown JSON keys are skipped instead of failing the read.
        mapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // The runtime class of a HashMap, so fromJson yields a HashMap.
        mapType = new HashMap().getClass();
    }

    public static String toJson(Object obj) throws IOException {
        return mapper.writeValueAsString(obj);
    }

    public static Map fromJson(final String jsonAsString) throws IOException {
        // Encodes the string as UTF-8 bytes before parsing; a null string throws
        // NullPointerException.
        return (Map) mapper.readValue(jsonAsString.getBytes("UTF-8"), mapType);
    }
}

/*
 * Captures the Connection type for Jackson as a TypeReference subclass; FrequencyClient's
 * constructor creates one and keeps it in connectionTypeReference.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Connection;

import org.codehaus.jackson.type.TypeReference;

final class ResultTypeReference extends TypeReference<Connection> {
    final FrequencyClient client;

    ResultTypeReference(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }
}

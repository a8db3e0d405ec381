package com.zenbefen.android.model.protocol.dto;

/**
 * The LastSeen DTO
 */
public class LastSeenDTO {
    /**
     * Only a single flag; defaults to false when absent from the response.
     */
    public boolean hasNewEvents;
}

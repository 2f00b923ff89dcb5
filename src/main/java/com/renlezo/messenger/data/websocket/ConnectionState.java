/*
 * Enumerates four connection states: connecting, connected, disconnected and error.
 */
package com.renlezo.messenger.data.websocket;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ERROR
}

/*
 * Reuses PING actions through a static pool. obtain takes an instance from the queue, or creates
 * one when the queue is empty. release puts the instance back instead of discarding it. The pool
 * is a ConcurrentLinkedQueue, so obtain and release can be called from several threads without
 * extra locking.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PingAction extends ServerAction {

    private static final AbstractQueue<PingAction> pingActions = new ConcurrentLinkedQueue<>();

    public static PingAction obtain() {
        PingAction action = pingActions.poll();
        if (action == null) {
            return new PingAction();
        } else {
            return action;
        }
    }

    @Override
    public void release() {
        pingActions.offer(this);
    }

    private PingAction() {
        super(Action.PING);
    }

    private PingAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PingAction> CREATOR = new Parcelable.Creator<PingAction>() {
        @Override
        public PingAction createFromParcel(Parcel in) {
            return new PingAction(in);
        }

        @Override
        public PingAction[] newArray(int size) {
            return new PingAction[size];
        }
    };

}

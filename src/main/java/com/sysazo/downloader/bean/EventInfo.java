/*
 * Bundles an integer id, a message, an arbitrary payload and a Bundle. All four are set once
 * through the constructor and exposed through getters, with no setters, though the fields stay
 * public.
 */
package com.sysazo.downloader.bean;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {
    public Bundle bundle;
    public int id;
    public String msg;
    public Object obj;

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public int getId() {
        return this.id;
    }

    public String getMsg() {
        return this.msg;
    }

    public Object getObj() {
        return this.obj;
    }
}

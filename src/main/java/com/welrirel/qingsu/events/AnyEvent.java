/*
 * Holds either a key and content pair or a state and unlock_type pair; each constructor sets only
 * its own fields and leaves the others at Java defaults.
 */
package com.welrirel.qingsu.events;

public class AnyEvent {

    public String key;
    public String content;
    public int state;
    public int unlock_type;


    public AnyEvent() {
    }

    public AnyEvent(int state, int unlock_type) {
        this.state = state;
        this.unlock_type = unlock_type;
    }

    public AnyEvent(String key, String content) {
        this.key = key;
        this.content = content;
    }

    public AnyEvent(int state) {
        this.state = state;
    }

}

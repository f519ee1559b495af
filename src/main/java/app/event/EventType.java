/*
 * Event kinds, each paired with a string that toString returns in place of the constant name.
 */
package app.event;

public enum EventType {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String value;

    EventType(String value) {
        this.value = value;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.value;
    }
}

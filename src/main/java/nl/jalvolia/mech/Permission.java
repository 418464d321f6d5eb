/*
 * Rank actions, each tied to a key in permissions.yml that gives the rank priority the action
 * requires, along with a built-in default priority.
 */
package nl.jalvolia.mech;

public enum Permission {

    PROMOTE_PLAYER("promote-player", 4),
    DEMOTE_PLAYER("demote-player", 4),
    KICK_PLAYER("kick-player", 4),
    INVITE_PLAYER("invite-player", 3),
    SET_SPAWN("set-spawn", 4);


    private final String path;
    private final int defaultValue;

    Permission(String path, int defaultValue) {
        this.path = path;
        this.defaultValue = defaultValue;
    }

    public String getPath() {
        return path;
    }

    public int getDefaultPriority() {
        return defaultValue;
    }

    public int getRequiredPriority() {
        Configuration c = new Configuration(Configuration.ConfigurationType.PERMISSIONS);
        // getInt returns 0 for a key found neither in the file nor in the bundled defaults.
        return c.getConfig().getInt(this.getPath());
    }

}

// Stand-in for ShareSDK's (cn.sharesdk.framework) Platform: an opaque share target handed to
// PlatformActionListener callbacks.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform() {
        this("");
    }

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

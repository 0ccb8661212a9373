// Stand-in for the mobile-ads SDK's ad request builder.
package unnamed;

public class AdRequestBuilder {
    public AdRequestBuilder addTestDevice(String deviceId) {
        return this;
    }

    public AdRequest build() {
        return new AdRequest();
    }
}

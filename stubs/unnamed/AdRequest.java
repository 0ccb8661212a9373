// Stand-in for the mobile-ads SDK's ad request.
package unnamed;

public class AdRequest {
}

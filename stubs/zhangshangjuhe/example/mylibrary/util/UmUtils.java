/* Stand-in for the lead-in library, not served: the Umeng callbacks the app hands in. */
package zhangshangjuhe.example.mylibrary.util;

public interface UmUtils {

    void sureGoToMarket();

    void unGoToMarket();

    void umPause();

    void umResume();
}

/*
 * Keeps one static integer id shared process-wide, starting at 0, with plain get/set access.
 */
package user;

public class user_2 {
    private static int uid = 0;

    public static int getUid() {
        return uid;
    }

    public static void setUid(int uid) {
        user_2.uid = uid;
    }


}

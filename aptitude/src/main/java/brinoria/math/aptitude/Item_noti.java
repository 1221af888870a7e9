/*
 * Carries one notification's id, its open and mark flags and six text fields as a mutable bean,
 * set field by field with no checks. Unset ints read 0 and unset strings read null.
 */
package brinoria.math.aptitude;

/**
 * One stored notification row, as the saved-notification and search lists show it.
 */
public class Item_noti {
    /**
     * The ints start at 0, so a row built without setisclose or setismark holds 0 for that flag.
     */
    private int id, isclose, ismark;
    private String title, message, msgType, bm, urll, ntype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public String getmsgType() {
        return msgType;
    }

    public void setmsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getisclose() {
        return isclose;
    }

    public void setisclose(int isclose) {
        this.isclose = isclose;
    }

    public String getbm() {
        return bm;
    }

    public void setbm(String bm) {
        this.bm = bm;
    }

    public void seturll(String urll) {
        this.urll = urll;
    }

    public String getntype() {
        return ntype;
    }

    public void setntype(String ntype) {
        this.ntype = ntype;
    }

    public void setismark(int ismark) {
        this.ismark = ismark;
    }
}

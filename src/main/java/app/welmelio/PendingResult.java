package app.welmelio;

/** One register call waiting for its registration id. */
public final class PendingResult {

    public final b5.o_2 reply;
    /** Which call site made it: 0 Xiaomi, 1 vivo, 2 Honor, 3 Huawei. */
    public final int site;

    public PendingResult(b5.o_2 reply, int site) {
        this.reply = reply;
        this.site = site;
    }
}

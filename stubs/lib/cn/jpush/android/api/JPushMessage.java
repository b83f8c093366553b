// Stand-in for JPush's cn.jpush.android.api.JPushMessage: the result of an alias operation,
// handed to JPushMessageReceiver.onAliasOperatorResult.
package cn.jpush.android.api;

/**
 * Keeps only alias, sequence and error code; JPush's class also carries tags.
 */
public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() { return sequence; }

    public String getAlias() { return alias; }

    public int getErrorCode() { return errorCode; }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}

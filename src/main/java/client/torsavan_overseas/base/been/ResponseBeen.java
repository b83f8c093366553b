/*
 * Plain getters and setters let a JSON parser fill the fields by name. Every field, code and
 * status included, is a String, so checks against them are text comparisons, and each getter
 * returns null until its field is set.
 */
package client.torsavan_overseas.base.been;

/**
 * The server's answer: {"code":..., "subCode":..., "msg":..., "data":..., "status":...}; data is kept as JSON text.
 */
public class ResponseBeen {
    private String code;
    private String subCode;
    private String msg;
    private String data;
    private String status;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getSubCode() { return subCode; }
    public void setSubCode(String subCode) { this.subCode = subCode; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}

package com.galrevan.util;

import java.util.ArrayList;

/**
 * One request to the school's server, as HttpClientRequest_RX runs it: a single procedure (SP,
 * its input values, and the counts of its outputs and result fields) or, for return type 903, a
 * list of procedures with one input list and one count of each kind per procedure. The return flag
 * tells the handler which request answered; the return type chooses the call shape (900 rows,
 * 901 outputs, 902 one integer output, 903 several procedures).
 */
public class ParamData {
    private String sp = "";
    private ArrayList<String> paramArr = new ArrayList<String>();
    private int returnType;
    private int returnFlag;
    private int outputCount;
    private int fieldCount;
    private ArrayList<String> multiSpArr = new ArrayList<String>();
    private ArrayList<ArrayList<String>> multiParamArr = new ArrayList<ArrayList<String>>();
    private ArrayList<Integer> multiOutputCountArr = new ArrayList<Integer>();
    private ArrayList<Integer> multiFieldCountArr = new ArrayList<Integer>();

    public String getSP() {
        return sp;
    }

    public void setSP(String sp) {
        this.sp = sp;
    }

    public ArrayList<String> getParamArr() {
        return paramArr;
    }

    public void setParamArr(ArrayList<String> paramArr) {
        this.paramArr = paramArr;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(int returnFlag) {
        this.returnFlag = returnFlag;
    }

    public int getOutputCount() {
        return outputCount;
    }

    public void setOutputCount(int outputCount) {
        this.outputCount = outputCount;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public void setFieldCount(int fieldCount) {
        this.fieldCount = fieldCount;
    }

    public ArrayList<String> getMultiSpArr() {
        return multiSpArr;
    }

    public void setMultiSpArr(ArrayList<String> multiSpArr) {
        this.multiSpArr = multiSpArr;
    }

    public ArrayList<ArrayList<String>> getMultiParamArr() {
        return multiParamArr;
    }

    /** Callers build the outer list with ArrayList&lt;ArrayList&gt; or ArrayList&lt;?&gt; elements; each holds strings. */
    @SuppressWarnings("unchecked")
    public void setMultiParamArr(ArrayList multiParamArr) {
        this.multiParamArr = multiParamArr;
    }

    public ArrayList<Integer> getMultiOutputCountArr() {
        return multiOutputCountArr;
    }

    public void setMultiOutputCountArr(ArrayList<Integer> multiOutputCountArr) {
        this.multiOutputCountArr = multiOutputCountArr;
    }

    public ArrayList<Integer> getMultiFieldCountArr() {
        return multiFieldCountArr;
    }

    public void setMultiFieldCountArr(ArrayList<Integer> multiFieldCountArr) {
        this.multiFieldCountArr = multiFieldCountArr;
    }
}

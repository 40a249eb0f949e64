/*
 * An interactive console driver that exercises each operation of the SvsClientHelper singleton.
 * main takes the server IP, port and cipher flag from the command line as defaults, lets the
 * console override them, stores IP and port in the shared static hostInfo, and calls initialize.
 * Only after initialize succeeds does it loop over a numbered menu, sending each choice to one
 * test method. Each test method prompts for its inputs through readString and readInt and ignores
 * read failures, so a variable keeps its initial value. It then calls the helper with hostInfo and
 * prints the result code or the returned fields.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.GetCertInfoSt;
import com.tellafen.svs.client.st.PKCS7DataSignSt;
import com.tellafen.svs.client.st.SignDataSt;
import com.tellafen.svs.client.st.THostInfoSt;
import com.tellafen.svs.client.st.VerifyTimeSt;
import com.tellafen.svs.client.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SvsClientTest2 {
    /**
     * Shared by every test method and passed to every helper call that takes a host argument; main
     * fills in IP and port before initialize, so tests must not run before main has set it.
     */
    public static final THostInfoSt hostInfo = new THostInfoSt();
    /**
     * One buffered reader wraps System.in for the whole run, so lines it has already buffered
     * ahead are not lost between prompts, as they could be if each read built its own reader.
     */
    private static final BufferedReader stdin = new BufferedReader(new InputStreamReader(
            System.in));
    /**
     * 获取控制台输入的字符串
     * <p/>
     *输入不能为空
     */
    public static String readString() throws Exception {
        String sz = "";

        // 读入一行字符，其中包括空格字符
        sz = stdin.readLine();

        // readLine gives null at end of input and an empty string when the user just presses
        // ENTER. Both throw, and callers catch this to mean "keep the default". The prompts in
        // main and the "Press ENTER" pause rely on it.
        if (sz == null || sz.length() == 0)
            throw new Exception();

        return sz;
    }

    /**
     * 获取控制台输入的整型数字
     * @return int 返回控制台输入的整型数字
     */
    public static int readInt() throws Exception {
        // A non-numeric line such as "12a" throws NumberFormatException, and an empty line throws
        // from readString, so callers handle bad numbers and no input the same way.
        return Integer.parseInt(readString());
    }

    /**
     *用户可以输入 Y 或 N ，其它非法字符会视为输入 N 。
     * @param dflt 直接回车时返回的值
     * @return boolean 返回输入字符的布尔值
     */
    public static boolean readBoolean(boolean dflt) {
        boolean b = false;
        try {
            String sz = readString();

            // Only "Y" or "YES", in any case, gives true. Any other non-empty text such as "n" or
            // "ok" gives false even when dflt is true; dflt is used only for an empty line or end
            // of input.
            if (sz.equalsIgnoreCase("Y") || sz.equalsIgnoreCase("YES"))
                b = true;

            return b;
        } catch (Exception e) {
            // Reached when readString throws, that is on plain ENTER or end of input.
            return dflt;
        }
    }

    /**
     * 写控制台一个字符串
     * @param name 名称
     * @param value 值
     */
    public static void writeString(String name, String value) {
        System.out.print(name + ": ");
        if (value != null && value.length() > 0) {
            System.out.print(value);
            System.out.print("? ");
        }
    }

    /**
     *  写控制台一个整数
     * @param name 名称
     * @param value 值
     */
    public static void writeInt(String name, int value) {
        // Unlike writeString, the value is always shown, since an int has no empty case.
        System.out.print(name + ": ");
        System.out.print(value);
        System.out.print("? ");
    }

    /**
     * 功能列表
     */
    public static void showFuncList() {
        System.out.println("");
        System.out.println("Function list:");
        System.out.println("---------------------------------");
        // The numbers here must match the switch cases in main; 13 and 14 dispatch to the detached
        // PKCS7 tests even though those methods appear in a different order in this class.
        System.out.println("[1]  verifySign");
        System.out.println("[2]  verifyCertSign");
        System.out.println("[3]  PKCS7DataVerify");
        System.out.println("[4]  verifyCert");
        System.out.println("[5]  getCertInfo");
        System.out.println("[6]  verifyTime");
        System.out.println("[7]  PKCS7DataSign");
        System.out.println("[8]  signData");
        System.out.println("[9]  signFile");
        System.out.println("[10] verifyFile");
        System.out.println("[11] Base64 Encode");
        System.out.println("[12] Base64 Decode");
        System.out.println("[13] PKCS7DetachSign");
        System.out.println("[14] PKCS7DetachVerify");
        System.out.println("[0]  Exit");
        System.out.println("");
    }

    /**
     * 验证签名测试
     */
    public static void verifySignTest() {
        // Every input starts at a default that is sent unchanged when the matching read fails,
        // e.g. sign type -1 when the user presses ENTER.
        int nSignType = -1;
        // Never prompted for, so -1 is always passed as the sign style.
        int nSignStyle = -1;
        byte[] arrayOriginData = null;
        int nOriginLen = 0;
        String szB64Cert = null;
        String szB64SignedData = null;

        System.out.println("");
        System.out.println("verifySign function test: ");
        System.out.println("---------------------------------------------");

        // The prompt prints the current default, so "-1?" tells the user that ENTER keeps -1.
        System.out.print("Sign Type[-1 NONE, 0 MD2, 1 MD5, 2 SHA1]: " + nSignType + "?");
        try {
            nSignType = readInt();
        } catch (Exception e) {
        }

        writeString("Origin Data", null);
        try {
            // getBytes uses the platform default charset, so the length is a byte count, not a
            // character count: "abc" gives 3. If the read fails, the array stays null and 0 is
            // passed as its length.
            arrayOriginData = readString().getBytes();

            nOriginLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        writeString("Base64 SignedCert", null);
        try {
            szB64SignedData = readString();
        } catch (Exception e) {
        }

        try {
            int nRet = 0;

            // Only the integer result of the returned object is shown. Any exception from the call
            // or from getResult is caught below and its message printed.
            nRet = SvsClientHelper.getInstance().verifySign(nSignType, nSignStyle, arrayOriginData, nOriginLen,
                    szB64Cert, szB64SignedData, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 验证证书签名
     */
    public static void verifyCertSign() {
        int nSignType = -1;
        // As in verifySignTest, the sign style is never read and stays -1.
        int nSignStyle = -1;
        byte[] arrayOriginData = null;
        int nOriginLen = 0;
        String szB64Cert = null;
        String szB64SignedData = null;

        // CRL
        int nFlagCRL = 0;

        System.out.println("");
        System.out.println("verifyCertSign function test: ");
        System.out.println("---------------------------------------------");

        System.out.print("Sign Type[-1 NONE, 0 MD2, 1 MD5, 2 SHA1]: " + nSignType + "?");
        try {
            nSignType = readInt();
        } catch (Exception e) {
        }

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();

            nOriginLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        writeString("Base64 SignedCert", null);
        try {
            szB64SignedData = readString();
        } catch (Exception e) {
        }

        // This prompt is asked last, after the signed data, so the input order differs from
        // verifySignTest by one extra line.
        System.out.print("Flag CRL[0 OCSP, 1 CRL]: " + nFlagCRL + "?");
        try {
            nFlagCRL = readInt();
        } catch (Exception e) {
        }

        try {
            int nRet = 0;

            // Same arguments as verifySign plus the CRL flag, in the same order as the prompts.
            nRet = SvsClientHelper.getInstance().verifyCertSign(nSignType, nSignStyle, arrayOriginData, nOriginLen,
                    szB64Cert, szB64SignedData, nFlagCRL, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 验证 PKCS7 格式数据
     */
    public static void PKCS7DataVerifyTest() {
        String szPKCS7B64Data = null;
        byte[] arrayOriginData = null;
        int nOriginLen = 0;

        System.out.println("");
        System.out.println("PKCS7DataVerifyTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("PKCS#7 Base64 Data", null);
        try {
            // The PKCS#7 data is read first and the origin data second, matching the argument
            // order of PKCS7DataVerify.
            szPKCS7B64Data = readString();
        } catch (Exception e) {
        }

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();
            // The byte length is taken from the same array that is passed, so the two always
            // agree; on a failed read they are null and 0.
            nOriginLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        try {
            int nRet = 0;

            nRet = SvsClientHelper.getInstance().PKCS7DataVerify(szPKCS7B64Data, arrayOriginData,
                    nOriginLen, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 验证 Detach PKCS7 数据
     */
    public static void PKCS7DataDetachVerifyTest() {
        String szPKCS7B64Data = null;
        byte[] arrayOriginData = null;
        int nOriginLen = 0;

        System.out.println("");
        System.out.println("PKCS7DataDetachVerifyTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("PKCS#7 Base64 Data", null);
        try {
            szPKCS7B64Data = readString();
        } catch (Exception e) {
        }

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();
            // Same input sequence as PKCS7DataVerifyTest. Only the helper method differs, taking
            // the detached form where the origin data is supplied separately.
            nOriginLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        try {
            int nRet = 0;

            nRet = SvsClientHelper.getInstance().PKCS7DataDetachVerify(szPKCS7B64Data, arrayOriginData,
                    nOriginLen, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 验证证书
     */
    public static void verifyCertTest() {
        String szB64Cert = null;
        // Both flags default to 0, so pressing ENTER at both prompts passes 0 and 0.
        int nFlagOCSP = 0;
        int nFlagCRL = 0;

        System.out.println("");
        System.out.println("verifyCertTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        System.out.print("OCSP Flag[0 No Use OCSP, 1 Use OCSP]: " + nFlagOCSP + "?");
        try {
            nFlagOCSP = readInt();
        } catch (Exception e) {
        }

        System.out.print("CRL Flag[0 No Use CRL, 1 Use CRL]: " + nFlagCRL + "?");
        try {
            nFlagCRL = readInt();
        } catch (Exception e) {
        }

        try {
            int nRet = 0;

            // The flags are passed as typed; any integer, not only 0 or 1, reaches the helper
            // unchanged.
            nRet = SvsClientHelper.getInstance().verifyCert(szB64Cert, nFlagOCSP,
                    nFlagCRL, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 获取证书信息
     */
    public static void getCertInfoTest() {
        String szB64Cert = null;
        // Default item type 0 is sent when the read fails or is not a number.
        int nType = 0;
        String szItemName = null;

        System.out.println("");
        System.out.println("getCertInfoTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        System.out.print("Cert Item Type[0 所有者信息, 1 颁发者信息, 2 扩展项信息]: " + nType + "?");
        try {
            nType = readInt();
        } catch (Exception e) {
        }

        writeString("Cert Item Name", null);
        try {
            szItemName = readString();
        } catch (Exception e) {
        }

        try {
            // 执行功能
            GetCertInfoSt ret = SvsClientHelper.getInstance().getCertInfo(szB64Cert, nType, szItemName, hostInfo);

            // Three outcomes are told apart: a null return, a result accepted by isOkOrWarning
            // whose cert info is printed, and any other result whose code is printed.
            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning())
                System.out.println("The cert item: " + ret.getCertInfo());
            else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     *测试验证印戳信息
     */
    public static void verifyTimeTest() {
        String szB64Cert = null;
        String szStampStr = null;

        System.out.println("");
        System.out.println("verifyTimeTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        writeString("Timestamp", null);
        try {
            szStampStr = readString();
        } catch (Exception e) {
        }

        try {
            VerifyTimeSt ret = SvsClientHelper.getInstance().verifyTime(szB64Cert, szStampStr, hostInfo);

            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning()) {
                // The returned source bytes are turned back into text with the platform default
                // charset, the same one the signing tests use to turn input into bytes.
                System.out.println("The origin data: " + new String(ret.getSrc()));
                System.out.println("The time stamp: " + ret.getTime());
            } else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 测试对原文签 PKCS7 格式数据
     */
    public static void PKCS7DataSignTest() {
        byte[] arrayOriginData = null;
        int nOriginDataLen = 0;

        System.out.println("");
        System.out.println("PKCS7DataSignTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();

            // If the read fails, a null array and length 0 are passed to the signing call.
            nOriginDataLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        try {
            // 执行功能
            PKCS7DataSignSt ret = SvsClientHelper.getInstance().PKCS7DataSign(arrayOriginData, nOriginDataLen, hostInfo);

            // Only on an ok-or-warning result is the signed data printed; otherwise the numeric
            // result code is shown so it can be compared with the helper's codes.
            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning())
                System.out.println("The signed data: " + ret.getSignedData());
            else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 测试对原文签名得到PKCS7 Detach格式数据
     */
    public static void PKCS7DataDetachSignTest() {
        byte[] arrayOriginData = null;
        int nOriginDataLen = 0;

        System.out.println("");
        System.out.println("PKCS7DataDetachSignTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();

            nOriginDataLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        try {
            // 执行功能
            PKCS7DataSignSt ret = SvsClientHelper.getInstance().PKCS7DataDetachSign(arrayOriginData, nOriginDataLen, hostInfo);

            // Same handling as PKCS7DataSignTest; the detached call returns the same
            // PKCS7DataSignSt type.
            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning())
                System.out.println("The signed data: " + ret.getSignedData());
            else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     *测试对原文签名
     */
    public static void signDataTest() {
        byte[] arrayOriginData = null;
        int nOriginDataLen = 0;

        System.out.println("");
        System.out.println("signDataTest function test: ");
        System.out.println("---------------------------------------------");

        writeString("Origin Data", null);
        try {
            arrayOriginData = readString().getBytes();

            nOriginDataLen = arrayOriginData.length;
        } catch (Exception e) {
        }

        try {
            // 执行功能
            SignDataSt ret = SvsClientHelper.getInstance().signData(arrayOriginData, nOriginDataLen, hostInfo);

            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning()) {
                // The result carries both the certificate and the signature, which are the inputs
                // verifySignTest asks for.
                System.out.println("The base64 cert: " + ret.getB64Cert());
                System.out.println("The signed data: " + ret.getSignedData());
            } else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 签名文件
     */
    public static void signFileTest() {
        int nSignType = -1;
        String szFileName = null;
        // Default 0 is used when the algorithm input fails, matching the first option in the
        // prompt.
        int nSignAlgo = 0;

        System.out.println("");
        System.out.println("signFileTest function test: ");
        System.out.println("---------------------------------------------");

        // Order of prompts here is type, file name, algorithm, while verifyFileTest asks type,
        // algorithm, file name.
        System.out.print("Sign Type[-1 NONE, 0 MD2, 1 MD5, 2 SHA1]: " + nSignType + "?");
        try {
            nSignType = readInt();
        } catch (Exception e) {
        }

        writeString("File Name", null);
        try {
            szFileName = readString();
        } catch (Exception e) {
        }

        // println ends the prompt line, so the answer is typed on the next line, unlike the other
        // prompts that use print.
        System.out.println("Sign Algo[0 SHA1, 1 MD5]: " + nSignAlgo + "?");
        try {
            nSignAlgo = readInt();
        } catch (Exception e) {
        }

        try {
            // 执行功能
            SignDataSt ret = SvsClientHelper.getInstance().signFile(nSignType, szFileName, nSignAlgo, hostInfo);

            if (ret == null)
                System.out.println("The function test failed with unknown reason");
            else if (ret.isOkOrWarning()) {
                System.out.println("The base64 cert: " + ret.getB64Cert());
                System.out.println("The signed data: " + ret.getSignedData());
            } else
                System.out.println("The function test failed. errorcode: " + ret.getResult());
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * 验证文件签名
     */
    public static void verifyFileTest() {
        int nSignType = -1;
        int nSignAlgo = 0;
        String szFileName = null;
        String szB64Cert = null;
        String szB64SignedData = null;
        // Default 0 is sent when the verify flag read fails.
        int nVerifyFlag = 0;

        System.out.println("");
        System.out.println("verifyFileTest function test: ");
        System.out.println("---------------------------------------------");

        System.out.print("Sign Type[-1 NONE, 0 MD2, 1 MD5, 2 SHA1]: " + nSignType + "?");
        try {
            nSignType = readInt();
        } catch (Exception e) {
        }

        System.out.println("Sign Algo[0 SHA1, 1 MD5]: " + nSignAlgo + "?");
        try {
            nSignAlgo = readInt();
        } catch (Exception e) {
        }

        writeString("File Name", null);
        try {
            szFileName = readString();
        } catch (Exception e) {
        }

        writeString("Base64 Cert", null);
        try {
            szB64Cert = readString();
        } catch (Exception e) {
        }

        writeString("Base64 SignedData", null);
        try {
            szB64SignedData = readString();
        } catch (Exception e) {
        }

        System.out.print("Verify Flag[0 NONE, 1 CRL, 2 OCSP, 3 CertChain]: " + nVerifyFlag + "?");
        try {
            nVerifyFlag = readInt();
        } catch (Exception e) {
        }

        try {
            // Arguments follow the helper's order: type, algorithm, file, certificate, signature,
            // flag. Only the integer result is printed.
            int nRet = SvsClientHelper.getInstance().verifyFile(nSignType, nSignAlgo, szFileName, szB64Cert, szB64SignedData, nVerifyFlag, hostInfo).getResult();

            System.out.println("The fucntion result: " + nRet);
        } catch (Exception e) {
            System.out.println("The function test failed. reason: " + e.getMessage());
        }
    }

    /**
     * base64 方法编码数据
     */
    public static void base64EncodeTest() {
        String originData = "";

        System.out.println("");
        System.out.println("Base64 encode function test: ");
        System.out.println("---------------------------------------------");

        writeString("Origin Data", null);
        try {
            // On a failed read originData keeps its initial value and is still encoded.
            originData = readString();
        } catch (Exception e) {
        }

        // This helper call has no try block of its own, so any exception it throws reaches the
        // catch in main's loop and prints "ERROR!".
        byte[] base64Data = SvsClientHelper.getInstance().base64Encode(originData.getBytes(), originData.getBytes().length);
        if (base64Data != null)
            System.out.println("Base64 Data: " + new String(base64Data));
        else
            System.out.println("Failed to encode the data!");
    }

    /**
     * base64编码数据解码
     */
    public static void base64DecodeTest() {
        String base64Data = "";

        System.out.println("");
        System.out.println("Base64 decode function test: ");
        System.out.println("---------------------------------------------");

        writeString("Base64 Data", null);
        try {
            base64Data = readString();
        } catch (Exception e) {
        }

        // As in the encode test, any exception here propagates to main's loop.
        byte[] originData = SvsClientHelper.getInstance().base64Decode(base64Data.getBytes(), base64Data.getBytes().length);
        // The decoded bytes are printed as hex, not as text, since Base64 can carry any binary
        // data.
        if (originData != null)
            StringUtil.printHex(originData);
        else
            System.out.println("Failed to decode the base64 data!");
    }

    /**
     * Reads the connection settings, initializes the helper and runs the menu loop until 0 is
     * chosen or reading a choice fails.
     */
    public static void main(String[] args) {
//		自定义信息
        String szIP = "127.0.0.1";
        int nPort = 5000;
        boolean bCipher = false;

        //用户可以在命令行里设置服务器 IP 和端口
        if (args.length > 0) {
            // The command-line arguments only set the defaults shown at the prompts below; the
            // console can still override each of them.
            szIP = args[0];
        }
        if (args.length > 1) {
            // A non-numeric second argument throws NumberFormatException here, before any prompt,
            // and ends the program.
            nPort = Integer.parseInt(args[1]);
        }
        if (args.length > 2) {
            // Boolean.valueOf gives true only for "true" in any case; any other third argument
            // gives false.
            bCipher = Boolean.valueOf(args[2]);
        }

        // IP 地址
        writeString("SVS SERVER IP", szIP);
        try {
            szIP = readString();
        } catch (Exception e) {
        }
        System.out.println("SVS SERVER IP: " + szIP);
        System.out.println("");

        // 端口
        writeInt("SVS SERVER PORT", nPort);
        try {
            // An empty or non-numeric line leaves nPort at its default.
            nPort = readInt();
        } catch (Exception e) {
        }
        System.out.println("SVS SERVER PORT: " + nPort);
        System.out.println("");

        // 数据加密
        writeString("Data Cipher", "Yes/No");
        try {
            // readBoolean falls back to bCipher only on an empty line; any other non-Y answer
            // switches the flag off.
            bCipher = readBoolean(bCipher);
        } catch (Exception e) {
        }
        System.out.println("Data Cipher Flag: " + bCipher);
        System.out.println("");

        // 信息
        hostInfo.setSvrIP(szIP);
        // hostInfo must hold IP and port before initialize, because initialize reads them back
        // from hostInfo.
        hostInfo.setPort(nPort);

        SvsClientHelper hInst = SvsClientHelper.getInstance();
        // A false return prints a message and ends the process with status -1, so no test runs on
        // a failed initialize.
        if (!hInst.initialize(hostInfo.getSvrIP(), hostInfo.getPort(), 30 * 1000, bCipher, 3000)) {
            System.out.println("Failed to initialize api.");
            System.exit(-1);
        }

        // Starts at 0: if the first choice cannot be read or parsed, nChoose stays 0 and the loop
        // ends after the ENTER pause.
        int nChoose = 0;

        do {
            showFuncList();		// 显示功能列表
            System.out.print("Please choose: ");

            try {
                // On a parse failure the catch below prints "ERROR!" and nChoose keeps its
                // previous value, which then decides whether the loop continues.
                nChoose = readInt();

                switch (nChoose) {
                    case 0:
                        // Exits the process directly, so choosing 0 never reaches the loop
                        // condition or the "END." line.
                        System.exit(0);
                        break;

                    case 1:
                        verifySignTest();
                        break;

                    case 2:
                        verifyCertSign();
                        break;

                    case 3:
                        PKCS7DataVerifyTest();
                        break;

                    case 4:
                        verifyCertTest();
                        break;

                    case 5:
                        getCertInfoTest();
                        break;

                    case 6:
                        verifyTimeTest();
                        break;

                    case 7:
                        PKCS7DataSignTest();
                        break;

                    case 8:
                        signDataTest();
                        break;

                    case 9:
                        signFileTest();
                        break;

                    case 10:
                        verifyFileTest();
                        break;

                    case 11:
                        base64EncodeTest();
                        break;

                    case 12:
                        base64DecodeTest();
                        break;

                    case 13:
                        PKCS7DataDetachSignTest();
                        break;

                    case 14:
                        PKCS7DataDetachVerifyTest();
                        break;

                    // An unknown number such as 15 does nothing and the menu is shown again.
                    default:
                        break;
                }
            } catch (Exception e) {
                // Catches exceptions that reach this point, such as a bad menu input or a failure
                // in the Base64 tests, which have no try around their helper call.
                System.out.println("ERROR!");
            }

            System.out.println("\r\nPress ENTER key to continue...");
            try {
                // An empty line is the expected answer here. readString throws on it and the
                // exception is ignored, so ENTER simply continues.
                readString();
            } catch (Exception e) {
            }

        } while (nChoose != 0);

        // Reached only when the loop condition sees nChoose equal to 0 without choice 0 having
        // been taken, that is when the first read failed.
        System.out.println("\r\nEND.");
    }
}

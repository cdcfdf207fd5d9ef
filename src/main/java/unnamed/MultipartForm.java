/*
 * Builds a multipart/form-data request body in memory. addParam and addFile queue parts, and
 * toByteArray then writes every text field, followed by every file, each after a boundary line,
 * ending with the closing boundary. getContentType gives the matching header value. The body and
 * header agree only when both come from the same instance.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

public class MultipartForm {
    public String boundary;
    public String contentTypePrefix = "multipart/form-data; boundary=";
    public Vector<String[]> textParams;
    public Vector<Object[]> fileParams;
    public String fileFieldName = "file";

    public MultipartForm() {
        textParams = new Vector<String[]>();
        fileParams = new Vector<Object[]>();
        Date date = new Date();
        long time = date.getTime();
        // The boundary is the construction time in milliseconds. For example, 1500000000000 gives
        // parts delimited by "--1500000000000" and a body ending "--1500000000000--".
        boundary = "" + time;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            for (String[] textParam : textParams) {
                String str = "--" + boundary + "\r\n";
                // getBytes() uses the platform default charset, so non-ASCII names and values are
                // encoded with it.
                bos.write(str.getBytes());
                str = "Content-Disposition: form-data; name=\"" + textParam[0] + "\"\r\n\r\n" +
                        textParam[1] + "\r\n";
                bos.write(str.getBytes());
            }
            for (Object[] fileParam : fileParams) {
                String str = "--" + boundary + "\r\n";
                bos.write(str.getBytes());
                // Unlike text fields, the name is not quoted here, and every file part shares
                // fileFieldName.
                str = "Content-Disposition: form-data; name=" + fileFieldName + "; filename=\"" + fileParam[0] + "\"\r\n";
                bos.write(str.getBytes());
                str = "Content-Type: application/octet-stream\r\n\r\n";
                bos.write(str.getBytes());

                bos.write((byte[]) fileParam[1]);
                str = "\r\n";
                bos.write(str.getBytes());
            }
            String str = "--" + boundary + "--\r\n";
            bos.write(str.getBytes());

            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
        }
    }

    public String getContentType() {
        return contentTypePrefix + boundary;
    }

    public void addParam(String name, String value) {
        String[] params = new String[2];
        // With a null name both slots stay null, and toByteArray writes the text "null" for them.
        if (name != null) {
            params[0] = name;
            params[1] = value != null ? value : "";
        }
        textParams.add(params);
    }

    public void addFile(String filename, byte[] data) {
        Object[] fileParams = new Object[2];
        if (filename != null) {
            fileParams[0] = filename;
            fileParams[1] = data;
        }
        this.fileParams.add(fileParams);
    }
}

/*
 * An exception that carries a list of throwables. The first one is used as the standard cause, and
 * printStackTrace also prints every inner throwable after the main trace. The list is stored as an
 * unmodifiable view over the one passed in.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;

/**
 * <p>Multiple exceptions that can propagate as one.</p>
 * 
 */
public class MultiException extends java.lang.Exception
{
    public static final long serialVersionUID = 1L;

    public List<Throwable> causes;

    /**
     * 
     * @param message Top level message.
     * @param causes 内部异常列表, 第一个作为cause
     */
    public MultiException(String message, List<? extends Throwable> causes)
    {
        // An empty or null list gives no cause. Otherwise causes.get(0) becomes getCause(), and it
        // also appears again among the inner throwables.
        super(message, (causes != null && causes.size()> 0 ? causes.get(0) : null));
        this.causes = Collections.unmodifiableList(causes);
    }

    @Override
    public void printStackTrace(PrintStream stream)
    {
        super.printStackTrace(stream);
        // Starts at -1 so that the pre-increment numbers the first inner throwable 0, printing
        // "Inner throwable #0: " and then its trace.
        int num = -1;
        for (Throwable cause : causes)
        {
            stream.append("\n");
            stream.append("  Inner throwable #");
            stream.append(Integer.toString(++num));
            stream.append(": ");
            cause.printStackTrace(stream);
            stream.append("\n");
        }
    }

    @Override
    public void printStackTrace(PrintWriter writer)
    {
        super.printStackTrace(writer);
        // Uses the same zero-based numbering as the PrintStream variant, written to a PrintWriter.
        int num = -1;
        for (Throwable cause : causes)
        {
            writer.append("\n");
            writer.append("  Inner throwable #");
            writer.append(Integer.toString(++num));
            writer.append(": ");
            cause.printStackTrace(writer);
            writer.append("\n");
        }
    }

}

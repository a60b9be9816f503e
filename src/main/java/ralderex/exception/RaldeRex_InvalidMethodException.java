/*
 * Checked exception that only passes its message to Exception.
 */
package ralderex.exception;

public class RaldeRex_InvalidMethodException extends Exception
{
    public RaldeRex_InvalidMethodException(String msg)
    {
        super(msg);
    }
}

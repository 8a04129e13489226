/*
 * A runtime exception with only a message; SqlJoinQuery throws it for beans without a table name.
 */
package tw.ixvito.exception;

/**
 * 非检查型的业务异常
 */
public class TWException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TWException(String message) {
		super(message);
	}
}

/*
 * Checks how the two coded exception kinds join code, category and message id into a composite
 * key. Also checks that parameters, cause and message pass through the constructors unchanged.
 */
package eu.dorridex.earth.core.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CodedExceptionTest {

	@Test
	public void compositeKeyJoinsThePresentParts() {
		CodedCheckedException checked = new CodedCheckedException("err");
		checked.setMessageid("io");
		// With a code and a message id the key is "err.io". Setting category "file" inserts it
		// between them, giving "err.file.io".
		assertEquals("err.io", checked.getComposite());
		checked.setCategory("file");
		assertEquals("err.file.io", checked.getComposite());

		CodedRuntimeException runtime = new CodedRuntimeException("", new String[0]);
		// An empty code reads back as null. With an empty message id as well, only the category
		// remains, so the key is "file" with no stray dots.
		assertNull(runtime.getCode());
		runtime.setCategory("file");
		runtime.setMessageid("");
		assertEquals("file", runtime.getComposite());
	}

	@Test
	public void parametersAndMessageAreKept() {
		String[] params = { "a", "b" };
		Exception cause = new IllegalStateException("x");
		CodedCheckedException checked = new CodedCheckedException(cause, "err", params);
		// assertSame: the exception keeps the caller's array itself, not a copy.
		assertSame(params, checked.getParameters());
		assertSame(cause, checked.getCause());
		// In this constructor the message comes first and the code second.
		CodedCheckedException message = new CodedCheckedException("For input string", "err", params);
		assertEquals("For input string", message.getMessage());
		assertEquals("err", message.getComposite());
		assertArrayEquals(params, new CodedRuntimeException("m", "err", params).getParameters());
	}

	@Test
	public void runtimeKindIsCaughtAsRuntimeException() {
		Object thrown = new CodedRuntimeException("err");
		assertTrue(thrown instanceof RuntimeException);
	}
}

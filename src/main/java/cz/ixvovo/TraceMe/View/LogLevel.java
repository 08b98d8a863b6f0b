/*
 * Severity written into each FileLogger line as the constant's name.
 */
package cz.ixvovo.TraceMe.View;

public enum LogLevel {
	DEBUG, INFO, ERROR
}

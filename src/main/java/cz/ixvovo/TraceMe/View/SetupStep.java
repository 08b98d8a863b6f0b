/*
 * Three steps, in declaration order: initCheck, firstType, secondType.
 */
package cz.ixvovo.TraceMe.View;

enum SetupStep {
	initCheck,
	firstType,
	secondType
}

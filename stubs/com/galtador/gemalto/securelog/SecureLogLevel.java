/* Stand-in for the wallet SDK's secure-log library (com.galtador.gemalto.securelog, not served): the levels it records. */
package com.galtador.gemalto.securelog;

public enum SecureLogLevel { ALL, DEBUG, INFO, WARN, ERROR, OFF }

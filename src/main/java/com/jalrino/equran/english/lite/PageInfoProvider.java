/*
 * Interface with no methods; implementing it adds no behaviour.
 */
package com.jalrino.equran.english.lite;

public interface PageInfoProvider {
	
}

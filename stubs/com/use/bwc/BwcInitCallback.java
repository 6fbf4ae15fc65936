// Stand-in for the billing control module's callback (a jar the game ships, served nowhere).
package com.use.bwc;

public interface BwcInitCallback {

	void initOperator(String type);
}

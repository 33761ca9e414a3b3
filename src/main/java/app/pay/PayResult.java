/*
 * Copies the three known keys out of the raw payment result map into fields; toString joins them
 * into one line for logging.
 */
package app.pay;

import java.util.Map;

/**
 * The map that PayTask.payV2 answers: resultStatus ("9000" when paid), result and memo.
 */
public class PayResult {
	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(Map<String, String> rawResult) {
		// A missing key leaves its field null; the map itself must not be null.
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}

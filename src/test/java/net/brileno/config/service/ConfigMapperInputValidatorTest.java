/*
 * Checks ConfigMapperInputValidator.validateInputs(appID, environment, ref, apiKey, hash), whose
 * rules are tried in a fixed order so the first broken one sets the error code.
 */
package net.brileno.config.service;

import static net.brileno.config.service.ConfigMapperServiceTest.assertCode;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class ConfigMapperInputValidatorTest {

    @Test
    void firstFailingRuleDecidesTheErrorCode() {
        // Each call fixes the previous failure. The order is a whitespace-only app ID, then the
        // environment, then both credentials blank, then an underscore in the app ID, environment
        // and ref; hyphens pass.
        assertCode(ErrorCode.EMPTY_APP_ID, () -> ConfigMapperInputValidator.validateInputs(" ", "", "x_", "", ""));
        assertCode(ErrorCode.EMPTY_ENVIRONMENT, () -> ConfigMapperInputValidator.validateInputs("a_1", "", "x_", "", ""));
        assertCode(ErrorCode.EMPTY_CONFIG_API_KEY, () -> ConfigMapperInputValidator.validateInputs("a_1", "dev", "x_", "", " "));
        assertCode(ErrorCode.NON_ALPHANUMERIC_APP_ID, () -> ConfigMapperInputValidator.validateInputs("a_1", "dev_1", "x_", "k", ""));
        assertCode(ErrorCode.NON_ALPHANUMERIC_ENVIRONMENT, () -> ConfigMapperInputValidator.validateInputs("a-1", "dev_1", "x_", "k", ""));
        assertCode(ErrorCode.NON_ALPHANUMERIC_APP_CONFIG_REPO_REF, () -> ConfigMapperInputValidator.validateInputs("a-1", "dev-1", "x_", "k", ""));
    }

    @Test
    void blankRefIsSkippedAndEitherCredentialIsEnough() {
        // A whitespace ref skips its format check, and one non-null credential is enough.
        assertDoesNotThrow(() -> ConfigMapperInputValidator.validateInputs("a-1", "dev", " ", "k", null));
        assertDoesNotThrow(() -> ConfigMapperInputValidator.validateInputs("a-1", "dev", null, null, "h"));
    }
}

/*
 * Inherits every constant of MtcConstants and adds no members.
 */
package com.cyvabex.cloud.lemon;

public class Mtc implements MtcConstants {
}

/*
 * Declares no fields or methods, so it carries no data.
 */
package com.ixveria.org.models;

public class ConfigModel {
}

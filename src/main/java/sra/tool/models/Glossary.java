/*
 * An empty class: it declares no fields and no methods.
 */
package sra.tool.models;

public class Glossary {
}

/*
 * Test bean for the XML, preferences and copy tests. It has accessors for strings, boxed numbers,
 * a boolean, a string array and a nested Address, plus sample(), which fills every field with
 * fixed values.
 */
package eu.dorridex.earth.xml;

/**
 * A bean with strings, numbers, booleans, an array and a nested bean for the XML tests.
 */
public class Account {

  private String name;
  /**
   * This is the field the encrypted XML test expects to be hidden and the copy test excludes.
   */
  private String password;
  private Integer count;
  private Double ratio;
  private Boolean active;
  private String[] tags;
  private Address address;

  /**
   * A nested bean, so serializers must recurse into a property value.
   */
  public static class Address {
    private String city;

    public String getCity() {
      return city;
    }

    public void setCity(String city) {
      this.city = city;
    }
  }

  /**
   * Every field gets a non-null value, so a round trip that drops any field fails an assertion.
   */
  public static Account sample() {
    Account account = new Account();
    account.setName("Zoë");
    account.setPassword("s3cret");
    account.setCount(42);
    account.setRatio(0.5);
    account.setActive(Boolean.TRUE);
    account.setTags(new String[] {"a", "b"});
    account.setAddress(new Address());
    account.getAddress().setCity("Gent");
    return account;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Double getRatio() {
    return ratio;
  }

  public void setRatio(Double ratio) {
    this.ratio = ratio;
  }

  public Boolean getActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public String[] getTags() {
    return tags;
  }

  public void setTags(String[] tags) {
    this.tags = tags;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }
}
